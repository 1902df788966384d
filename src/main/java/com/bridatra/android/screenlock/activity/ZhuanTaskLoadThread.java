/*
 * Each instance calls activity.loadLimitInfo once on its own thread; a Thread can be started only
 * once.
 */
package com.bridatra.android.screenlock.activity;

/**
 * Loads the install limit off the main thread.
 */
class ZhuanTaskLoadThread extends Thread {
    final ZhuanTaskActivity activity;

    ZhuanTaskLoadThread(ZhuanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadLimitInfo();
    }
}
