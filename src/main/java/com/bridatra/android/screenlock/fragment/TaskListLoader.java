package com.bridatra.android.screenlock.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.bridatra.android.screenlock.session.OfferWallCache;
import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObjectList;

/**
 * Runs on the fragment's executor. It posts 2 at start, then either 3 with the fetched list or 4
 * when nothing usable came back or the fetch failed.
 */
class TaskListLoader implements Runnable {
    private TaskListHandler handler;
    private int taskType;
    private ZhuanTaskFragment fragment;
    private Context context;

    TaskListLoader(Context context, ZhuanTaskFragment fragment, TaskListHandler handler, int taskType) {
        this.handler = handler;
        this.taskType = taskType;
        this.fragment = fragment;
        // Keeps only the application context, so the loader holds no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        try {
            long startTime = System.currentTimeMillis();
            fragment.loading = true;
            handler.sendEmptyMessage(2);
            AppSummaryObjectList offers = null;

            if (taskType == 1) {//任务大厅
                //开始获取列表
                offers = OfferWallCache.getInstance(context).fetchTaskOffers();
            } else {//赚赚日常
                SharedPreferences prefs = context.getSharedPreferences("userInfo",
                        Context.MODE_PRIVATE);
                // Daily offers load only when "task_deepon" is 1. A missing key reads as -1, which
                // leads to message 4.
                int switchStatus = prefs.getInt("task_deepon", -1);
                if (switchStatus == 1) {
                    //开始获取列表
                    offers = OfferWallCache.getInstance(context).fetchAdOffers();
                }
            }

            long endTime = System.currentTimeMillis();
            // Pads every load to at least 2300 ms so the spinner shows for a steady time. Example:
            // an 800 ms fetch sleeps 1500 ms.
            if ((endTime - startTime) < 2300L) {
                try {
                    Thread.sleep(2300L - (endTime - startTime));
                } catch (Throwable t) {
                }
            }
            if (offers != null && !offers.isEmpty()) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = offers;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(4);
            }
            // endTime is taken before the padding sleep, so the 3-minute window in loadTasks counts
            // from the end of the fetch.
            fragment.lastLoadTime = endTime;
            fragment.loading = false;
        } catch (Throwable e) {
            handler.sendEmptyMessage(4);
            fragment.loading = false;
        }
    }
}
