/*
 * Backs a list of TaskDescObject rows inflated from item_task_desc, reusing recycled views. Points
 * are stored in hundredths and shown divided by 100.
 */
package com.bridatra.android.screenlock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.TaskDescObject;

import java.util.ArrayList;

/**
 * The task lines of an offer's detail: the text and its reward, or "已完成" once done (status 2).
 */
public class TaskDescAdapter extends BaseAdapter {

	private ArrayList<TaskDescObject> tasks;
	private Context context;

	public TaskDescAdapter(ArrayList<TaskDescObject> tasks, Context context) {
		this.tasks = tasks;
		this.context = context;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null root skips parent layout params. A recycled view is reused as
			// is, and both of its texts are rewritten below.
			convertView = View.inflate(context, R.layout.item_task_desc, null);
		}
		TaskDescObject task = tasks.get(position);
		((TextView) convertView.findViewById(R.id.task_desc_text)).setText(task.getDesc());
		((TextView) convertView.findViewById(R.id.task_desc_points)).setText(
				task.getStatus() == 2 ? "已完成" : "+" + task.getPoints() / 100.0 + "元");
		return convertView;
	}
}
