/*
 * Shows the novice task list fetched by one encrypted query request sent from onCreate, and routes
 * a tapped task by its status and type. The loading dialog is shown in initViews before the
 * request is queued, and the response goes to NoviceTaskHandler. A tap looks up tasks by list
 * position, so tasks must hold items in the same order as the rows.
 */
package com.bridatra.android.screenlock.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bridatra.android.screenlock.LockMainActivity;
import com.bridatra.android.screenlock.NoTitleActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.adapter.NoviceTaskAdapter;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.entity.NoviceTaskItem;
import com.bridatra.android.screenlock.support.AnalyticsHelper;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.util.store.QrDialogs;
import com.bridatra.android.screenlock.util.store.VolleyManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NoviceTaskActivity extends NoTitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private RequestFactory apiClient;
	private RequestQueue requestQueue;
	ListView taskList;
	NoviceTaskAdapter taskAdapter;
	TextView emptyView;
	/**
	 * Not assigned in this class. Until it holds items, every row tap returns at once.
	 */
	ArrayList<NoviceTaskItem> tasks;
	/**
	 * Computed once when the activity object is constructed, from a NoviceTaskTypeToken, and kept
	 * in a package-visible field.
	 */
	Type taskListType = new NoviceTaskTypeToken(this).getType();
	Dialog loadingDialog;
	private Handler handler = new NoviceTaskHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novice_task);

		initViews();
		apiClient = RequestFactory.getInstance();
		requestQueue = VolleyManager.getInstance(this).getRequestQueue();

		// Null params: the query carries no fields of its own.
		Request<?> request = apiClient.newEncryptedQueryRequest(null,
				"http://api.example/lock_novice_task", handler);
		requestQueue.add(request);
	}

	private void initViews() {
		loadingDialog = QrDialogs.createBlankDialog(this);
		loadingDialog.show();
		((TextView) findViewById(R.id.main_title_text))
				.setText(getString(R.string.novice_task_title));
		findViewById(R.id.main_back).setOnClickListener(this);
		taskList = (ListView) findViewById(R.id.task_list);
		emptyView = (TextView) findViewById(R.id.empty_view);
		// ListView shows this view in place of the rows while its adapter has no items.
		taskList.setEmptyView(emptyView);
		taskList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (tasks == null || tasks.size() <= 0) {
			return;
		} else {
			NoviceTaskItem task = tasks.get(position);
			// Going by the toasts, status 0 means the task is done and -1 means an earlier task is
			// unfinished. Only 1 opens the task; any other value shows an invalid-status toast.
			int status = task.getItem_statu();
			if (status == 0) {
				Toast.makeText(this, "本项任务已经完成！", Toast.LENGTH_SHORT).show();
				return;
			} else if (status == -1) {
				Toast.makeText(this, "前面还有任务没有完成哦！", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (status == 1) {
				switch (task.getItem_type()) {
				case 1:
					// Type 1 opens the task's URL in BrowserActivity with sharing turned off, then
					// closes this screen. Type 2 does the same with ZhuanTaskActivity.
					BrowserObject obj = new BrowserObject();
					obj.setDesc("阅读任务");
					obj.setWebsite(task.getItem_url());
					obj.setIs_can_share(false);
					Intent intent = new Intent(this, BrowserActivity.class);
					intent.putExtra("browser_object", obj);
					startActivity(intent);
					finish();
					break;
				case 2:
					startActivity(new Intent(this, ZhuanTaskActivity.class));
					finish();
					break;
				case 3:
					// intent was declared in case 1 and is still in scope because all cases share
					// one switch block, but it must be assigned here before use. Types 3 and 4
					// differ only in the id extra, 1 or 2. Unlike types 1 and 2, they leave this
					// activity open.
					intent = new Intent(this, LockMainActivity.class);
					intent.putExtra("id", 1);
					// CLEAR_TOP removes any activities above an existing LockMainActivity in its
					// task rather than stacking another copy on top.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					break;
				case 4:
					intent = new Intent(this, LockMainActivity.class);
					intent.putExtra("id", 2);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					break;
				default:
					break;
				}
			} else {
				Toast.makeText(this, "任务状态非法，请退出重试！", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}
}
