/*
 * Abstraction over a web view host. It exposes the current view and refresh container, loads or
 * posts URLs, controls reload, history and timers, and reports back/forward availability, loading
 * and secure status.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener;

import android.view.View;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.ui.web.RefreshLayout;

public abstract interface WebNavigator {

    public abstract View getCurrentView();

    public abstract RefreshLayout getRefreshView();

    public abstract void loadUrl(String url);

    public abstract void pauseTimers();

    public abstract void resumeTimers();

    public abstract void postUrl(String url, byte[] bytes);

    public abstract void reload();

    public abstract void clearHistory();

    public abstract boolean canGoBack();

    public abstract boolean canGoForward();

    public abstract void stopLoading();

    public abstract boolean isLoading();

    public abstract boolean isSecure();

}
