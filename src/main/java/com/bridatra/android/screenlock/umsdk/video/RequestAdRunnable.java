/*
 * Starts an AdRequestTask with the given type, refresh flag and listener. The task gets the static
 * VideoAdManager.instance for shared state, while the context comes from this runnable's manager.
 * False is always passed for the task's boolean z.
 */
package com.bridatra.android.screenlock.umsdk.video;

import com.bridatra.android.screenlock.umsdk.video.listener.VideoAdRequestListener;

class RequestAdRunnable implements Runnable {
    final VideoAdManager manager;
    final boolean forceRefresh;
    final VideoAdRequestListener listener;
    final int requestType;

    RequestAdRunnable(VideoAdManager videoAdManager, int requestType, boolean forceRefresh, VideoAdRequestListener videoAdRequestListener) {
        this.manager = videoAdManager;
        this.requestType = requestType;
        this.forceRefresh = forceRefresh;
        this.listener = videoAdRequestListener;
    }

    @Override
    public void run() {
        new AdRequestTask(VideoAdManager.instance, this.manager.context, this.requestType, false, this.forceRefresh, this.listener).execute(new Void[0]);
    }
}
