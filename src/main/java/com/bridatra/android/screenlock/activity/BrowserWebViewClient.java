/*
 * Loads every clicked link in the same WebView and returns true, so links never leave for an
 * outside browser.
 */
package com.bridatra.android.screenlock.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the page's links inside the browser screen.
 */
class BrowserWebViewClient extends WebViewClient {
    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
