/*
 * Routes taps on the earn-task list by the type of the tapped item. A list-type item opens one of
 * four third-party offer walls, chosen by the item's name. A detail-type item opens a task page
 * carrying its AppSummaryObject, and the fragment's taskType decides which page. The video item
 * plays the ad through VideoAdManager with the fragment's videoAdListener. Taps do nothing until
 * the fragment has an adapter.
 */
package com.bridatra.android.screenlock.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dow.android.DOW;

import com.bridatra.android.screenlock.activity.DayTaskActivity;
import com.bridatra.android.screenlock.activity.TaskDetailActivity;
import com.bridatra.android.screenlock.adapter.ZhuanTaskAdapter;
import com.bridatra.android.screenlock.entity.ZhuanTaskItem;
import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObject;
import com.bridatra.android.screenlock.umsdk.video.VideoAdManager;
import com.qianlusps.DevInit;
import com.yql.dr.sdk.DRActivity;
import com.zy.phone.SDKInit;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
    private ZhuanTaskFragment fragment;
    private Context context;

    TaskItemClickListener(Context context, ZhuanTaskFragment fragment) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZhuanTaskAdapter adapter;
        // TaskListHandler creates the adapter only when the first load result arrives, so taps
        // before then are ignored.
        if ((adapter = fragment.adapter) != null) {
            ZhuanTaskItem item = adapter.getTaskItem(position);
            int type = item.getType();
            if (type == ZhuanTaskItem.ZHUAN_TASK_TYPED_LIST) {//合作互助内容
                // A name that matches none of the four constants does nothing.
                switch (item.getName()) {
                    case ZhuanTaskItem.ZHUAN_LIST_DINALE:
                        DevInit.showOffers(context);
                        break;
                    case ZhuanTaskItem.ZHUAN_LIST_DINARU:
                        Intent intent = new Intent(context,
                                DRActivity.class);
                        intent.putExtra("type", 1);
                        context.startActivity(intent);
                        break;
                    case ZhuanTaskItem.ZHUAN_LIST_DOMOB:
                        DOW.getInstance(context).show(context);
                        break;
                    case ZhuanTaskItem.ZHUAN_LIST_ZHONGYI:
                        SDKInit.initAdList(context);
                        break;
                }
            } else if (type == ZhuanTaskItem.ZHUAN_TASK_TYPED_DETAIL) {//任务详情
                AppSummaryObject summary = item.getAppSummaryObject();
                // A detail item without a summary is ignored, so no page opens without task data.
                if (summary != null) {
                    // taskType 1 is the task-hall list and opens TaskDetailActivity. Any other
                    // value, including the default 0, opens DayTaskActivity.
                    if (fragment.taskType == 1) {
                        Intent detailIntent = new Intent(context, TaskDetailActivity.class);
                        detailIntent.putExtra("task_summary", summary);
                        context.startActivity(detailIntent);
                    } else {
                        Intent detailIntent = new Intent(context, DayTaskActivity.class);
                        detailIntent.putExtra("task_summary", summary);
                        context.startActivity(detailIntent);
                    }
                }
            } else if (type == ZhuanTaskItem.ZHUAN_DETAIL_VIDEO) {//视频广告
                // removeVideoItem clears videoInfo after a play ends, fails or is interrupted, so
                // a tap on a leftover video row does nothing.
                if (fragment.videoInfo != null) {
                    VideoAdManager manager = VideoAdManager.getInstance(context);
                    manager.showVideo(context, fragment.videoAdListener);
                }

            }
        }
    }
}
