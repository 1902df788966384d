/*
 * Runs on the main thread and reads installTimes and installLimit straight from the activity, so
 * those fields must be set before 1001 is sent.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows today's install count and limit in the tip (1001), or hides the tip when the limit is
 * unknown (1002).
 */
class ZhuanTaskHandler extends Handler {
    final ZhuanTaskActivity activity;

    ZhuanTaskHandler(ZhuanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // For example, with installTimes 3 and installLimit 10, the tip says 3 apps were
                // installed today, with at most 10 a day.
                activity.tipView.setText("今日已安装" + activity.installTimes + "个应用，每日最多可安装"
                        + activity.installLimit + "个");
                activity.tipView.setVisibility(View.VISIBLE);
                break;
            case 1002:
                activity.tipView.setVisibility(View.GONE);
                break;
        }
    }
}
