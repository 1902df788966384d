/*
 * Stores the given message as the device agent id through DeviceInfo, using the manager's context.
 * Any Throwable is discarded, so the thread running this continues.
 */
package com.bridatra.android.screenlock.umsdk.video;

import com.bridatra.android.screenlock.umsdk.libs.sdk.device.DeviceInfo;

class ReportRunnable implements Runnable {
    final VideoAdManager manager;
    final String message;

    ReportRunnable(VideoAdManager videoAdManager, String message) {
        this.manager = videoAdManager;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            DeviceInfo.setAgentId(this.manager.context, this.message);
        } catch (Throwable th) {
        }
    }
}
