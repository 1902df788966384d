/*
 * When RandomUtils.chance(50) returns true, drops the manager's cached video and cached ad data
 * together; otherwise both stay as they were.
 */
package com.bridatra.android.screenlock.umsdk.video;

import com.bridatra.android.screenlock.umsdk.common.util.RandomUtils;

class ClearAdRunnable implements Runnable {
    final VideoAdManager manager;

    ClearAdRunnable(VideoAdManager videoAdManager) {
        this.manager = videoAdManager;
    }

    @Override
    public void run() {
        if (RandomUtils.chance(50)) {
            this.manager.cachedVideo = null;
            this.manager.cachedAdData = null;
        }
    }
}
