/*
 * Runnable that starts the BackgroundWorker singleton obtained for the held WebViewActivity,
 * swallowing any throwable so the thread running it never sees a failure.
 */
package com.bridatra.android.screenlock.umsdk;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.task.BackgroundWorker;

class BackgroundTask implements Runnable {

    final WebViewActivity activity;

    BackgroundTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            BackgroundWorker.getInstance(this.activity).start();
        } catch (Throwable e) {
        }
    }
}
