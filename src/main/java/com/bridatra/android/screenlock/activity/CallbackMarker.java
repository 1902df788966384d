package com.bridatra.android.screenlock.activity;

import android.webkit.WebView;

/**
 * What the app does when the mall's page asks the user to log in.
 */
public interface CallbackMarker {
    void onLoginClick(WebView webView, String currentUrl);
}
