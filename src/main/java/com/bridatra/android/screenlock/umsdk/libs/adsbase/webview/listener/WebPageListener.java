/*
 * Page lifecycle callbacks for a WebView: start with favicon, finish, and error with its code,
 * description and failing URL.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener;

import android.graphics.Bitmap;
import android.webkit.WebView;

public abstract interface WebPageListener {
    public abstract void onPageStarted(WebView view, String url, Bitmap favicon);
    public abstract void onPageFinished(WebView view, String url);
    public abstract void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
