/*
 * Second step after CacheVideoRunnable, run on the main looper. It re-checks the activity's ad
 * data: when present, it loads the data into the video info and starts playback; when absent, it
 * shows error 5 and sends message 0. Any Exception hides the activity.
 */
package com.bridatra.android.screenlock.umsdk.video;

import com.bridatra.android.screenlock.umsdk.libs.support.log.Logger;

class PlayVideoRunnable implements Runnable {
    final CacheVideoRunnable cacheRunnable;

    PlayVideoRunnable(CacheVideoRunnable cacheVideoRunnable) {
        this.cacheRunnable = cacheVideoRunnable;
    }

    @Override
    public void run() {
        try {
            if (this.cacheRunnable.activity.adData != null) {
                Logger.d("begin to play video");
                this.cacheRunnable.activity.videoInfo.load(this.cacheRunnable.activity.adData);
                this.cacheRunnable.activity.playVideo();
                return;
            }
            this.cacheRunnable.activity.showError(5);
            if (this.cacheRunnable.activity.handler != null) {
                this.cacheRunnable.activity.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            this.cacheRunnable.activity.hide();
        }
    }
}
