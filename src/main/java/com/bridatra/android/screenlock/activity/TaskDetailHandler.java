package com.bridatra.android.screenlock.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the loaded detail (1), or that it could not be loaded (3).
 */
class TaskDetailHandler extends Handler {
    final TaskDetailActivity activity;

    TaskDetailHandler(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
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
