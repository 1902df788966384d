/*
 * Runnable that requests a new layout of the given PullToRefreshLayout; onSizeChanged posts it.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.layout;

class RequestLayoutTask implements Runnable {
    final PullToRefreshLayout layout;

    RequestLayoutTask(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.requestLayout();
    }
}
