/*
 * Shows a paged list of app detail entries with pull-to-refresh and load-more. Every load goes
 * through loadData, which sends an encrypted query with the task id range, task type, action and
 * page number, and passes the reply to ListHandler. The loading flag is set before each request
 * and is checked to block overlapping refreshes and load-mores. The setup order matters: onAttach
 * reads the task type from the arguments, onCreateView binds the views, and onActivityCreated
 * creates api and requestQueue before the first load.
 */
package com.bridatra.android.screenlock.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.adapter.AppDetailAdapter;
import com.bridatra.android.screenlock.entity.AppDetailBean;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.util.store.VolleyManager;
import com.bridatra.android.screenlock.view.LoadMoreListView;
import com.bridatra.android.screenlock.view.OnLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class TaskListFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

	/**
	 * Sent as fts and lts on every request.
	 */
	int fromTaskId = 0, lastTaskId = 0;
	private int taskType = 0;
	private int initialAct = 0;
	/**
	 * Page counter that starts at 1. Only a load-more (action 2) advances it, and it does so
	 * before the request is built, so the first load-more asks for page 2.
	 */
	private int pageNo = 1;

	boolean loading = false;
	ArrayList<AppDetailBean> items = new ArrayList<AppDetailBean>(); 
	/**
	 * Gson type for ArrayList of AppDetailBean, used when a list reply is parsed.
	 */
	Type itemsType = new AppDetailListType(this).getType();
	double ratio;

	private View rootView;
	LoadMoreListView listView;
	AppDetailAdapter adapter;
	SwipeRefreshLayout refreshLayout;

	TextView emptyView, errorView;
	ViewStub emptyStub;

	private RequestFactory api;
	private RequestQueue requestQueue;
	
	private ListHandler handler = new ListHandler(this);
	private long lastRequestTime;

	private void loadData(int action) {
		// Stamped on every request. onLoadMore reads it for its 3-second throttle.
		lastRequestTime = System.currentTimeMillis();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("fts", String.valueOf(fromTaskId));
		params.put("lts", String.valueOf(lastTaskId));
		params.put("type", String.valueOf(taskType));
		params.put("act", String.valueOf(action));
		// Only action 2 changes pageNo. A refresh (action 1) sends the current value, for example
		// n=3 after two load-mores.
		if(action == 2){
			pageNo++;
		}
		params.put("n", String.valueOf(pageNo));
		String url = "http://api.example/qos";
		StringRequest request = api.newEncryptedQueryRequest(params, url, handler);
		requestQueue.add(request);
	}
	
	@Override
	public void onLoadMore() {
		// A load-more within 3000 ms of any request is dropped. For example, reaching the bottom
		// 1.2 s after a refresh just closes the load-more.
		if((System.currentTimeMillis() - lastRequestTime < 3000L)){
			listView.finishLoadMore();
			return;
		}
		//加载下一页数据
		if(loading){
			// finishLoadMore is still called so the list is told this load-more attempt is over.
			listView.finishLoadMore();
		} else {
			loading = true;
			loadData(2);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		api = RequestFactory.getInstance();
		requestQueue = VolleyManager.getInstance(getActivity()).getRequestQueue();
		// Message 1000 reaches ListHandler's queue before the first request is queued.
		handler.sendEmptyMessage(1000);
		loading = true;
		// initialAct is never changed in this class, so the first request sends act=0 and n=1.
		loadData(initialAct);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The fragment must be created with an arguments bundle, or this line throws.
		// key_task_type falls back to 0 when it is absent.
		taskType = getArguments().getInt("key_task_type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so no layout params from the container are applied.
		rootView = inflater.inflate(R.layout.fragment_task_list, null);

		//响应提示视图
		emptyView = (TextView) rootView.findViewById(R.id.is_empty_txt);
		errorView = (TextView) rootView.findViewById(R.id.prefs_category);
		emptyStub = (ViewStub) rootView.findViewById(R.id.empty_stub);
		//应用列表
		listView = (LoadMoreListView) rootView.findViewById(R.id.bonus_list_view);
		listView.setOnLoadMoreListener(this);
		//下拉刷新组件
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.bonus_progress_bg_color);
		return rootView;
	}

	@Override
	public void onRefresh() {
		// Unlike onLoadMore there is no 3-second gate here; only a running load blocks a pull.
		if(!loading){
			loading = true;
			loadData(1);
		}
	}
	
}
