/*
 * Shows a list of union tasks. onCreate shows a loading dialog and starts a ProbeExecutor with a
 * RewardNotifier driven by a ProbeTimer over it. It then wires the header back button, the popup
 * close button and the list item clicks, and queues an encrypted query request whose response goes
 * to UnionTaskHandler. onDestroy closes the AppConnect if one was set, stops the executor and the
 * notifier, and reports app exit to OffersManager.
 */
package com.bridatra.android.screenlock.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.datouniao.AdPublisher.AppConnect;
import com.bridatra.android.screenlock.NoTitleActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.UnionTask;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.support.probe.ProbeExecutor;
import com.bridatra.android.screenlock.support.probe.ProbeTimer;
import com.bridatra.android.screenlock.support.probe.RewardNotifier;
import com.bridatra.android.screenlock.util.store.QrDialogs;
import com.bridatra.android.screenlock.util.store.VolleyManager;
import com.bridatra.android.screenlock.umsdk.os.OffersManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class UnionTaskActivity extends NoTitleActivity implements
		View.OnClickListener {
	ProbeExecutor taskLoader;

	RewardNotifier taskDispatcher;
	private Handler handler = new UnionTaskHandler(this);

	private RequestFactory apiHelper;

	private RequestQueue requestQueue;

	Dialog loadingDialog;

	RelativeLayout popupLayout;

	TextView emptyView;
	ListView taskList;

	AppConnect appConnect;

	ArrayList<UnionTask> unionTasks = new ArrayList<UnionTask>();

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.left_symbol_wrapper:
			finish();
			break;
		case R.id.close_popup:
			popupLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Built once per instance, while the activity is constructed and before onCreate runs.
	 */
	Type listType = new UnionTaskListType(this).getType();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_union_task);
		taskLoader = new ProbeExecutor(0, 5);
		taskLoader.start();
		// 显示加载中的dialog
		loadingDialog = QrDialogs.createBlankDialog(this);
		loadingDialog.show();
		// The first executor is stopped and replaced before the notifier is created, so the
		// notifier's timer wraps the second executor, which is the one onDestroy stops.
		taskLoader.stop();
		taskLoader = new ProbeExecutor(0, 5);
		taskLoader.start();
		taskDispatcher = new RewardNotifier(new ProbeTimer(taskLoader), this);
		taskDispatcher.start();

		TextView headerTitleTxt = (TextView) this
				.findViewById(R.id.header_title_txt);
		headerTitleTxt.setText(getString(R.string.title_union_task));

		View topLeft = this.findViewById(R.id.left_symbol_wrapper);
		topLeft.setOnClickListener(this);

		this.popupLayout = (RelativeLayout) findViewById(R.id.popup_wrapper);
		emptyView = (TextView) findViewById(R.id.empty_view);

		taskList = (ListView) findViewById(R.id.task_list);
		this.findViewById(R.id.close_popup).setOnClickListener(this);
		taskList.setOnItemClickListener(new UnionTaskItemClickListener(this));
		this.requestQueue = VolleyManager.getInstance(this).getRequestQueue();
		this.apiHelper = RequestFactory.getInstance();

		// The request carries no parameters (null), and its response goes to the UnionTaskHandler
		// held in handler.
		StringRequest request = this.apiHelper
				.newEncryptedQueryRequest(null,
						"http://api.lockscreen.example/lock_union_task",
						this.handler);
		requestQueue.add(request);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (appConnect != null) {
			appConnect.close();
		}
		if (taskLoader != null) {
			taskLoader.stop();
		}
		if (taskDispatcher != null) {
			taskDispatcher.stop();
		}
		OffersManager.getInstance(this).onAppExit();
	}

}
