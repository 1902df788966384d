/*
 * Loads the activity's ad data for the current ad id and routes the result. On a miss it shows
 * error 3 when offline, or sends message 0 to the activity handler when connected. On a hit it
 * posts PlayVideoRunnable to the main looper so playback starts on the UI thread.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.os.Handler;
import android.os.Looper;

import com.bridatra.android.screenlock.umsdk.libs.core.net.status.NetworkUtil;
import com.bridatra.android.screenlock.umsdk.libs.support.log.Logger;
import com.bridatra.android.screenlock.umsdk.video.controls.ControlsConfig;

class CacheVideoRunnable implements Runnable {
    final VideoActivity activity;

    CacheVideoRunnable(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void run() {
        Logger.d("begin to cache video");
        this.activity.adData = this.activity.adLoader.loadAd(0, this.activity.videoInfo.adId, ControlsConfig.DEFAULT);
        if (this.activity.adData == null) {
            if (!NetworkUtil.isConnected(this.activity.context)) {
                this.activity.showError(3);
            } else if (this.activity.handler != null) {
                this.activity.handler.sendEmptyMessage(0);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new PlayVideoRunnable(this));
        }
    }
}
