/*
 * Adds a URL override decision to the page lifecycle callbacks.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener;

import android.webkit.WebView;

public abstract interface WebUrlListener extends WebPageListener {
    public abstract boolean shouldOverrideUrl(WebView view, String url);
}
