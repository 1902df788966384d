/*
 * Shows an earn-task list that TaskListLoader fetches on a single-thread executor and
 * TaskListHandler applies. A load starts when the page becomes visible, at most once per three
 * minutes and not while another runs, or on a pull-to-refresh while idle. In parallel,
 * onCreateView requests a video ad; on success a thread stores videoInfo, which lets the handler
 * insert one video row. VideoAdCallback removes that row when playback ends. onAttach reads
 * key_task_type, which decides both which offers are fetched and which page a tapped row opens.
 */
package com.bridatra.android.screenlock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;

import com.datouniao.AdPublisher.AppConnect;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.adapter.ZhuanTaskAdapter;
import com.bridatra.android.screenlock.entity.ZhuanTaskItem;
import com.bridatra.android.screenlock.umsdk.video.VideoAdManager;
import com.bridatra.android.screenlock.umsdk.video.listener.VideoAdListener;
import com.bridatra.android.screenlock.umsdk.video.model.VideoInfoModel;
import com.bridatra.android.screenlock.util.store.AppLog;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZhuanTaskFragment extends Fragment implements OnRefreshListener {
	SwipeRefreshLayout refreshLayout;
	ListView listView;
	ZhuanTaskAdapter adapter;
	
	ViewStub emptyStub;
	
	/**
	 * A single worker thread, so a refresh and a visibility load queued together run one after the
	 * other. It is shut down in onDestroy, after which execute rejects new tasks.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private TaskListHandler handler = new TaskListHandler(this);
	
	/**
	 * Set and cleared by TaskListLoader on the executor thread.
	 */
	boolean loading = false;
	/**
	 * End time of the last finished fetch, written by TaskListLoader. The initial 0 lets the first
	 * visible load through.
	 */
	long lastLoadTime = 0;
	
	int taskType;
	
	/**
	 * Static, so it counts views created by all instances. It starts at 9, so the first view gets
	 * renderCount 10.
	 */
	private static int counter = 9;
	private int renderCount;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = getActivity();
        
        renderCount = ++counter;
        
    	View rootView = inflater.inflate(R.layout.fragment_zhuan_task, container, false);
    	refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
    	refreshLayout.setColorSchemeResources(R.color.bonus_progress_bg_color);
		//下拉刷新
		refreshLayout.setOnRefreshListener(this);
		//任务列表
		listView = (ListView) rootView.findViewById(R.id.zhuan_task_list);
		emptyStub = (ViewStub) rootView.findViewById(R.id.empty_stub);
		
		requestVideoAd();

		//注册列表项点击事件
		listView.setOnItemClickListener(new TaskItemClickListener(context, this));
		
		return rootView;
    }
    
    private void loadTasks(){
		// 1000*60*3 is 180000 ms. For example, a fetch that ended at t is skipped on a return at
		// t+2 min and runs again at t+3 min 1 s.
		if (loading || System.currentTimeMillis() - lastLoadTime <= (1000 * 60 * 3)) {
			return;
		}
		executor.execute(new TaskListLoader(getActivity().getApplicationContext(), this, handler, taskType));
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
    	super.setUserVisibleHint(isVisibleToUser);
    	// Only becoming visible triggers a load; hiding just logs the render number.
    	if(isVisibleToUser){
    		loadTasks();
    	} else {
    		AppLog.trace("test","hide:" + renderCount);
    	}
    }
    
    @Override
	public void onRefresh() {
    	// Pull-to-refresh skips the three-minute gate; a pull made while a load runs is ignored.
    	if(!loading){
			executor.execute(new TaskListLoader(getActivity().getApplicationContext(), this, handler, taskType));
    	}
	}
    
    List<ZhuanTaskItem> taskItems;
    ZhuanTaskItem videoItem;
    /**
     * Runs on the thread that VideoRequestCallback starts after the ad request succeeds.
     */
    Runnable videoInfoTask = new VideoInfoLoader(this);
    VideoInfoModel videoInfo;
    Context context;
    private AppConnect appConnect;
    
    private void requestVideoAd(){
    	VideoAdManager manager = VideoAdManager.getInstance(context);
    	manager.requestVideoAd(new VideoRequestCallback(this));
    }
    
	/**
	 * 视频播放事件监听器
	 */
	VideoAdListener videoAdListener = new VideoAdCallback(this);
	
    /**
     * Expects taskItems and adapter to exist. Removing a videoItem that is not in the list leaves
     * the list unchanged.
     */
    final void removeVideoItem(){
    	taskItems.remove(videoItem);
    	adapter.setItems(taskItems);
    	// Clearing videoInfo stops later loads from adding another video row and makes taps on a
    	// leftover video row do nothing.
    	videoInfo = null;
    }
    
    @Override
    public void onDetach() {
    	super.onDetach();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// The executor takes no new loaders after this, but a loader already running may finish
    	// and post its messages.
    	executor.shutdown();
    	if(appConnect != null){
    		appConnect.close();
    	}
    }
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// Requires an arguments bundle. A value of 1 fetches task-hall offers; any other value
    	// fetches ad offers only when the stored task_deepon switch is 1.
    	taskType = getArguments().getInt("key_task_type");
    }

}
