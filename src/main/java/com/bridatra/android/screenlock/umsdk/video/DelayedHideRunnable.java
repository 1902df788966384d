/*
 * Sleeps on the calling thread for the panel's delay. Then, if that delay is positive and the
 * panel is not released, it posts DestroyViewRunnable to the main looper to tear down the WebView.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.os.Handler;
import android.os.Looper;

class DelayedHideRunnable implements Runnable {
    final VideoPanel panel;

    DelayedHideRunnable(VideoPanel videoPanel) {
        this.panel = videoPanel;
    }

    @Override
    public void run() {
        try {
            // Negative delays become 0 because Thread.sleep rejects negative values; a zero delay
            // then skips the destroy step below.
            if (this.panel.delayMillis <= 0) {
                this.panel.delayMillis = 0;
            }
            Thread.sleep((long) this.panel.delayMillis);
        } catch (Throwable th) {
        }
        if (this.panel.delayMillis > 0 && !this.panel.released) {
            try {
                new Handler(Looper.getMainLooper()).post(new DestroyViewRunnable(this));
            } catch (Throwable th) {
            }
        }
    }
}
