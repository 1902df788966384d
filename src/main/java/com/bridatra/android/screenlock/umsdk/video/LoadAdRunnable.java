/*
 * Loads an ad of the given type through the manager with an empty id and the default controls
 * config. Any Exception is caught, so a failure ends the run silently.
 */
package com.bridatra.android.screenlock.umsdk.video;

import com.bridatra.android.screenlock.umsdk.video.controls.ControlsConfig;

class LoadAdRunnable implements Runnable {
    final VideoAdManager manager;
    final int adType;

    LoadAdRunnable(VideoAdManager videoAdManager, int i) {
        this.manager = videoAdManager;
        this.adType = i;
    }

    @Override
    public void run() {
        try {
            this.manager.loadAd(this.adType, "", ControlsConfig.DEFAULT);
        } catch (Exception e) {
        }
    }
}
