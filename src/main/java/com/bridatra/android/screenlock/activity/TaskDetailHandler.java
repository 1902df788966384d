/*
 * Turns load results into UI on the Looper this Handler was made on. Message 1 binds the detail
 * through the activity, message 3 shows a toast, and any other code is ignored.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.bridatra.android.screenlock.R;

/**
 * Shows the loaded detail (1), or that it could not be loaded (3); either ends a pull to refresh.
 */
class TaskDetailHandler extends Handler {
    final TaskDetailActivity activity;

    TaskDetailHandler(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).setRefreshing(false);
        switch (msg.what) {
            case 1:
                activity.bindAppDetail();
                break;
            case 3:
                Toast.makeText(activity, "任务详情加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
