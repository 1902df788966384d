/*
 * Applies TaskListLoader's results to ZhuanTaskFragment on the thread of the looper this handler
 * was built on. Message 2 shows the refresh spinner. Message 3 turns the fetched offers into
 * detail rows, while 4 starts from an empty list. Both 3 and 4 then append the four default rows,
 * schedule a video row when videoInfo exists, create the adapter on first use, give it the list
 * and hide the spinner.
 */
package com.bridatra.android.screenlock.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.adapter.ZhuanTaskAdapter;
import com.bridatra.android.screenlock.entity.ZhuanTaskItem;
import com.bridatra.android.screenlock.session.DefaultTaskItems;
import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObject;
import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObjectList;

import java.util.ArrayList;

class TaskListHandler extends Handler {
	ZhuanTaskFragment fragment;

	TaskListHandler(ZhuanTaskFragment fragment) {
		this.fragment = fragment;
	}

	private void updateView() {
		if (fragment.taskItems == null) {
			fragment.emptyStub.setLayoutResource(R.layout.empty_holder_view);
			fragment.emptyStub.inflate();
		} else if (fragment.adapter != null) {
			fragment.adapter.setItems(fragment.taskItems);
		}
	}

	private void fillItems(Message msg) {
		fragment.taskItems = new ArrayList<ZhuanTaskItem>();
		// handleMessage checks that msg.obj is an AppSummaryObjectList before calling this method.
		AppSummaryObjectList offers = (AppSummaryObjectList) msg.obj;
		int size = offers.size();
		for (int i = 0; i < size; i++) {
			AppSummaryObject offer = offers.get(i);
			ZhuanTaskItem item = new ZhuanTaskItem();
			item.setType(ZhuanTaskItem.ZHUAN_TASK_TYPED_DETAIL);
			item.setAppSummaryObject(offer);
			fragment.taskItems.add(item);
		}
	}

	private void addDefaultItems() {
		fragment.taskItems.add(DefaultTaskItems.firstItem());
		fragment.taskItems.add(DefaultTaskItems.secondItem());
		fragment.taskItems.add(DefaultTaskItems.thirdItem());
		fragment.taskItems.add(DefaultTaskItems.fourthItem());

		if (fragment.videoInfo != null) {
			// When this handler runs on the main looper, the post runs after the current message
			// finishes. The insert then sees the adapter created below and the list already given
			// to it.
			new Handler(Looper.getMainLooper()).post(new VideoItemInserter(this));

		}

		FragmentActivity activity = fragment.getActivity();
		// The adapter is created once and reused. A null activity, as after detaching, leaves the
		// list without an adapter, and the video insert then skips.
		if (fragment.adapter == null && activity != null) {
			fragment.adapter = new ZhuanTaskAdapter(activity);
			fragment.listView.setAdapter(fragment.adapter);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			fragment.refreshLayout.setRefreshing(true);
			break;
		case 3:
			// A null or wrong-typed result leaves the previous list in place and only stops the
			// spinner.
			if (msg.obj != null && msg.obj instanceof AppSummaryObjectList) {
				fillItems(msg);
				addDefaultItems();
				updateView();
			}
			fragment.refreshLayout.setRefreshing(false);
			break;
		case 4:
			fragment.taskItems = new ArrayList<ZhuanTaskItem>();
			addDefaultItems();
			updateView();
			fragment.refreshLayout.setRefreshing(false);
			break;
		}
	}

}
