/*
 * Every link click goes to CreditActivity.handleUrl, and its boolean is returned unchanged: true
 * stops the WebView from loading the URL itself, false lets it load normally.
 */
package com.bridatra.android.screenlock.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands each link of the mall's page to CreditActivity, which opens or closes levels by its marks.
 */
class CreditWebViewClient extends WebViewClient {
    final CreditActivity activity;

    CreditWebViewClient(CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return activity.handleUrl(view, url);
    }
}
