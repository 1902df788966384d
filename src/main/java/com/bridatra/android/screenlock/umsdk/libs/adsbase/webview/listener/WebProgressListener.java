/*
 * Receives the page title and the load progress of a WebView.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener;

import android.webkit.WebView;

public abstract interface WebProgressListener {
    public abstract void onTitleReceived(final WebView view, final String title);
    public abstract void onProgressChanged(WebView view, int newProgress);
}
