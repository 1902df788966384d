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

    /**
     * Taps before the adapter exists are ignored. Item type selects the action: 102 opens partner
     * offer screens, 101 opens task detail, and 1011 plays the video ad.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZhuanTaskAdapter adapter;
        if ((adapter = fragment.adapter) != null) {
            ZhuanTaskItem item = adapter.getTaskItem(position);
            int type = item.getType();
            if (type == 102) {//合作互助内容
                // getName yields an int code here. Codes 1020 to 1023 each open a different
                // partner offer screen, and any other code does nothing.
                switch (item.getName()) {
                    case 1020:
                        DevInit.showOffers(context);
                        break;
                    case 1021:
                        Intent intent = new Intent(context,
                                DRActivity.class);
                        intent.putExtra("type", 1);
                        context.startActivity(intent);
                        break;
                    case 1022:
                        DOW.getInstance(context).show(context);
                        break;
                    case 1023:
                        SDKInit.initAdList(context);
                        break;
                }
            } else if (type == 101) {//任务详情
                AppSummaryObject obj = item.getAppSummaryObject();
                // An entry with no summary object does nothing when tapped.
                if (obj != null) {
                    // taskType 1 opens TaskDetailActivity and any other value opens
                    // DayTaskActivity. Both receive the summary under "task_summary".
                    if (fragment.taskType == 1) {
                        Intent deailIntent = new Intent(context, TaskDetailActivity.class);
                        deailIntent.putExtra("task_summary", obj);
                        context.startActivity(deailIntent);
                    } else {
                        Intent deailIntent = new Intent(context, DayTaskActivity.class);
                        deailIntent.putExtra("task_summary", obj);
                        context.startActivity(deailIntent);
                    }
                }
            } else if (type == 1011) {//视频广告
                // videoInfo is cleared after playback, so a stale video entry does nothing when
                // tapped.
                if (fragment.videoInfo != null) {
                    VideoAdManager manager = VideoAdManager.getInstance(context);
                    manager.showVideo(context, fragment.videoAdListener);
                }

            }
        }
    }
}
