/*
 * Builds one list row per novice task, showing its step number, description and reward in
 * hundredths, and turns finished tasks blue with the reward hidden. Each call inflates a new row
 * from item_novice_task, so no text or colour carries over between positions. The status view's
 * tag is set to 20 for a finished task, or to the task type minus one otherwise.
 */
package com.bridatra.android.screenlock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.NoviceTaskItem;

import java.util.ArrayList;

public class NoviceTaskAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NoviceTaskItem> tasks;
	private String[] labels = { "试玩", "分享", "收徒", "试玩", "兑换", "解锁" };

	public NoviceTaskAdapter() {
		super();
	}

	public NoviceTaskAdapter(Context context,
			ArrayList<NoviceTaskItem> tasks) {
		super();
		this.context = context;
		this.tasks = tasks;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so each row starts from the layout's own defaults;
		// the holder only groups the lookups below.
		View view = View.inflate(context, R.layout.item_novice_task, null);
		NoviceTaskViewHolder viewHolder = new NoviceTaskViewHolder();
		viewHolder.step = (TextView) view.findViewById(R.id.tv_novice_step);
		viewHolder.desc = (TextView) view.findViewById(R.id.tv_novice_desc);
		viewHolder.background = (LinearLayout) view
				.findViewById(R.id.ll_novice_item);
		viewHolder.point = (TextView) view.findViewById(R.id.tv_novice_point);
		viewHolder.status = (TextView) view.findViewById(R.id.tv_novice_status);
		NoviceTaskItem item = tasks.get(position);
		viewHolder.step.setText(item.getItem_step() + "");
		viewHolder.desc.setText(item.getItem_desc());
		// The reward is stored in hundredths and divided as a double: a point of 150 shows "￥1.5".
		viewHolder.point.setText("￥" + item.getItem_point() / 100.0);
		int status = item.getItem_statu();
		// The type is shifted down by one before it is stored as a tag, so type 1 gives tag 0.
		int type = item.getItem_type() - 1;
		// Status 0 is the finished case: the reward is hidden and both row and status get the blue
		// colour; any other status only sets the tag and keeps the layout defaults.
		if (status == 0) {
			viewHolder.status.setText("已完成");
			viewHolder.status.setTag(20);
			viewHolder.point.setVisibility(View.GONE);
			viewHolder.status.setBackgroundResource(R.color.btn_common_blue);
			viewHolder.background
					.setBackgroundResource(R.color.btn_common_blue);
		} else {
			viewHolder.status.setTag(type);
		}
		return view;
	}

}
