/*
 * Runs on the main looper to destroy the panel's WebView, then clears the reference so the
 * destroyed view is not used again.
 */
package com.bridatra.android.screenlock.umsdk.video;

class DestroyViewRunnable implements Runnable {
    final DelayedHideRunnable hideRunnable;

    DestroyViewRunnable(DelayedHideRunnable delayedHideRunnable) {
        this.hideRunnable = delayedHideRunnable;
    }

    @Override
    public void run() {
        this.hideRunnable.panel.webView.destroy();
        this.hideRunnable.panel.webView = null;
    }
}
