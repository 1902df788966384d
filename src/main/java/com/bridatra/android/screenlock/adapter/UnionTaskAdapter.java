/*
 * Lists union tasks with a title, description, network icon and point count, one row per item from
 * the list given at construction. Icons load through the image loader of the VolleyManager
 * instance, fetched once in the constructor. getView reuses recycled rows through the holder in
 * their tag. It rebinds every field, including the point view's visibility, so a reused row shows
 * nothing of its earlier item.
 */
package com.bridatra.android.screenlock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.UnionTask;
import com.bridatra.android.screenlock.util.store.VolleyManager;

import java.util.ArrayList;

public class UnionTaskAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<UnionTask> tasks;
	private ImageLoader imageLoader;

	public UnionTaskAdapter(Context context, ArrayList<UnionTask> tasks) {
		this.context = context;
		this.tasks = tasks;
		// One loader from the VolleyManager instance serves every row, so all icons share its
		// cache.
		imageLoader = VolleyManager.getInstance(this.context).getImageLoader();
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
		UnionTaskViewHolder viewHolder;
		// A new row is inflated once and keeps its holder in the tag; later calls with the same
		// view skip the findViewById lookups.
		if (null == convertView) {
			viewHolder = new UnionTaskViewHolder();
			convertView = View.inflate(context, R.layout.item_union_task, null);
			viewHolder.icon = (NetworkImageView) convertView
					.findViewById(R.id.nv_union_icon);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_union_comp);
			viewHolder.desc = (TextView) convertView
					.findViewById(R.id.tv_union_desc);
			viewHolder.point = (TextView) convertView
					.findViewById(R.id.tv_union_point);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UnionTaskViewHolder) convertView.getTag();
		}
		UnionTask item = tasks.get(position);
		viewHolder.title.setText(item.getTask_title());
		viewHolder.desc.setText(item.getTask_desc());
		// The loader is passed on each bind; on a reused row the image view switches to the new
		// item's URL.
		viewHolder.icon.setImageUrl(item.getTask_image(),
				imageLoader);
		// Points are shown as the raw integer, unscaled, and the view is visible only when they
		// are above zero.
		if (item.getTask_point() > 0) {
			viewHolder.point.setText(item.getTask_point() + "");
			viewHolder.point.setVisibility(View.VISIBLE);
		} else {
			viewHolder.point.setVisibility(View.GONE);
		}
		return convertView;
	}

}
