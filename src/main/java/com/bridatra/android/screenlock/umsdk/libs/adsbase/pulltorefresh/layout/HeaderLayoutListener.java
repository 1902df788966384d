/*
 * A one-shot global layout listener. On the first layout pass it has the layout read its header
 * height and hide the header, then it unregisters itself.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.layout;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PullToRefreshLayout layout;

    HeaderLayoutListener(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        layout.updateHeaderHeight();
        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
