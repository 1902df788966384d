/*
 * Lists earning tasks of three kinds: app tasks built from an ad summary, plain list entries, and
 * video ads. setItems swaps the list and asks the list view to redraw, and getTaskItem returns
 * null for a missing list or an out-of-range position. getView fills a shared task row and then
 * picks a binder by item type. For app tasks, bindAppTask uses the task status to show summed
 * points, a completed mark, or a pending extra task through bindExtraTask. Video items get a newly
 * inflated video layout instead, and icons load through this adapter's own Volley queue and bitmap
 * cache.
 */
package com.bridatra.android.screenlock.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.ZhuanTaskItem;
import com.bridatra.android.screenlock.umsdk.os.df.AdExtraTaskStatus;
import com.bridatra.android.screenlock.umsdk.os.df.AdTaskStatus;
import com.bridatra.android.screenlock.umsdk.os.df.AppExtraTaskObject;
import com.bridatra.android.screenlock.umsdk.os.df.AppExtraTaskObjectList;
import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObject;
import com.bridatra.android.screenlock.umsdk.video.model.VideoInfoModel;
import com.bridatra.android.screenlock.util.store.BitmapLruCache;

import java.util.List;

/**
 * 任务项目列表 适配器
 * 
 */
public class ZhuanTaskAdapter extends BaseAdapter {
	/**
	 * There are two row types: video items report type 1 and all others type 0, so the list keeps
	 * recycled video rows apart from task rows.
	 */
	private final int viewTypeCount = 2;
	private final int viewTypeNormal = 0;
	private final int viewTypeVideo = 1;

	private Context context;
	private List<ZhuanTaskItem> items;

	private ImageLoader imageLoader;
	private RequestQueue requestQueue;

	public ZhuanTaskAdapter(Context context) {
		super();
		this.context = context;
		// Each adapter creates its own request queue and an ImageLoader over a new BitmapLruCache,
		// so loaded icons are cached per adapter.
		requestQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue,new BitmapLruCache());
	}

	public ZhuanTaskItem getTaskItem(int position) {
		// Returns null when no list is set or the position is outside 0 to size-1; getView reads
		// the result directly, so it needs a valid position.
		return items == null ? null : (position < 0 || position >= items.size()) ? null
				: items.get(position);
	}

	/**
	 * 用列表数组刷新适配器
	 * 
	 * @param items
	 */
	public void setItems(List<ZhuanTaskItem> items) {
		this.items = items;
		// The notify call makes the list ask again for the count and rows; without it, the old
		// rows stay on screen.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getTaskItem(position);
	}

	@Override
	public int getViewTypeCount() {
		return this.viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		// This check matches the video branch in getView, and it needs items to be set first.
		if (items.get(position).getType() == ZhuanTaskItem.ZHUAN_DETAIL_VIDEO) {
			return viewTypeVideo;
		} else {
			return viewTypeNormal;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ZhuanTaskViewHolder viewHolder;
		if (convertView == null) {
			// A new row starts from the task layout with its holder in the tag; a video item
			// replaces this view further down.
			convertView = View.inflate(context, R.layout.item_zhuan_task, null);
			viewHolder = new ZhuanTaskViewHolder();
			viewHolder.icon = (NetworkImageView) convertView
					.findViewById(R.id.nv_item_task_icon);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_item_task_title);
			viewHolder.subtitle = (TextView) convertView
					.findViewById(R.id.tv_item_task_subtitle);
			viewHolder.points = (TextView) convertView
					.findViewById(R.id.tv_item_itsk_points);
			viewHolder.extra = (TextView) convertView
					.findViewById(R.id.tv_item_iusk_extra);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ZhuanTaskViewHolder) convertView.getTag();
		}

		ZhuanTaskItem item = getTaskItem(position);
		int itemType = item.getType();

		// A type outside the three branches leaves the row's views as they were.
		if (itemType == ZhuanTaskItem.ZHUAN_TASK_TYPED_DETAIL) {
			bindAppTask(viewHolder, item);

		} else if (itemType == ZhuanTaskItem.ZHUAN_TASK_TYPED_LIST) {
			viewHolder.title.setText(item.getTitleString());
			viewHolder.subtitle.setText(item.getDescString());
			viewHolder.icon.setImageUrl(item.getIconAddress(),
					imageLoader);
			// List entries show the point value as given, with no division by 100: 3 shows "+3元".
			viewHolder.points.setText("+" + item.getPointInt() + "元");
			viewHolder.points.setBackgroundResource(R.drawable.icon_wollet);

		} else if (itemType == ZhuanTaskItem.ZHUAN_DETAIL_VIDEO) {
			// The video layout is inflated again on every call. The tag it gets below is the same
			// holder, which still points at the task row views found above.
			convertView = View.inflate(context, R.layout.item_video_ad, null);
			VideoInfoModel videoInfoModel = item.getVideoInfoModel();

			TextView adTextView = (TextView) convertView
					.findViewById(R.id.tv_video_ads);
			TextView name = (TextView) convertView
					.findViewById(R.id.tv_video_name);
			RelativeLayout videoLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_video);
			ImageView playIcon = (ImageView) convertView
					.findViewById(R.id.iv_play);
			// The cover is a file path. The play icon shows only when that file decodes to a
			// bitmap; otherwise the layout keeps its default background.
			if (videoInfoModel.image != null) {
				Bitmap bitmap = BitmapFactory.decodeFile(videoInfoModel.image);
				if (bitmap != null) {
					videoLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
					playIcon.setVisibility(View.VISIBLE);
				}
			}
			name.setText(videoInfoModel.name);
			adTextView.setText(videoInfoModel.adText);
			convertView.setTag(viewHolder);
		}
		return convertView;
	}

	private void bindAppTask(ZhuanTaskViewHolder holder, ZhuanTaskItem item) {
		AppSummaryObject appSummaryObject = item.getAppSummaryObject();
		// The status picks one of three cases below.
		int adTaskStatus = appSummaryObject.getAdTaskStatus();

		holder.title.setText(appSummaryObject.getAppName());
		holder.subtitle.setText(appSummaryObject.getTaskSteps());
		holder.icon.setImageUrl(appSummaryObject.getIconUrl(),
				imageLoader);

		switch (adTaskStatus) {
		case AdTaskStatus.NOT_COMPLETE:
			// An open task adds base and extra task points, in hundredths: 200 plus 50 shows "+2.5元".
			int points = appSummaryObject.getPoints();
			// 计算额外加分
			AppExtraTaskObjectList list = appSummaryObject.getExtraTaskList();
			// A null or empty extra list leaves the base points alone: 300 shows "+3.0元".
			if (list != null && !list.isEmpty()) {
				int len = list.size();
				for (int i = 0; i < len; i++) {
					AppExtraTaskObject extraTask = list.get(i);
					points += extraTask.getPoints();
				}
			}
			holder.points.setText("+" + (points / 100.0) + "元");
			holder.points.setBackgroundResource(R.drawable.icon_wollet);
			break;
		// A completed task shows the completed text on a white background.
		case AdTaskStatus.ALREADY_COMPLETE:
			holder.points.setText("已完成");
			holder.points.setBackgroundResource(R.drawable.btn_common_white);
			break;
		case AdTaskStatus.HAS_EXTRA_TASK:
			// An open extra task shows the reward of a pending extra task; any other status leaves the
			// reward text as it was.
			bindExtraTask(holder, appSummaryObject);
			break;
		}
	}

	private void bindExtraTask(ZhuanTaskViewHolder viewHolder,
			AppSummaryObject appSummaryObject) {
		AppExtraTaskObjectList appExtraTaskObjectList = appSummaryObject
				.getExtraTaskList();
		// Extra tasks are scanned in list order, and the first one in progress or not started sets
		// the points (150 gives "+1.5元") and the subtitle from its ad text. If none qualifies, the
		// subtitle keeps the task steps and the points text is left unchanged.
		int len = appExtraTaskObjectList.size();
		for (int i = 0; i < len; i++) {
			AppExtraTaskObject appExtraTaskObject = appExtraTaskObjectList
					.get(i);
			int status = appExtraTaskObject.getStatus();
			if (status == AdExtraTaskStatus.IN_PROGRESS || status == AdExtraTaskStatus.NOT_START) {
				viewHolder.points.setText("+"
						+ (appExtraTaskObject.getPoints() / 100.0) + "元");
				viewHolder.subtitle.setText(appExtraTaskObject.getAdText());
				break;
			}
		}
		// The wallet background is set even when no extra task matched.
		viewHolder.points.setBackgroundResource(R.drawable.icon_wollet);
	}
}
