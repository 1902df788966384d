/*
 * Callbacks that let an owner choose WebView settings (JavaScript, cache), intercept URL schemes,
 * handle POST data and react to zoom changes.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener;

public interface WebEventListener {

    public abstract boolean isJavascriptEnabled();

    public abstract boolean isCacheEnabled();

    public abstract boolean shouldInterceptScheme(String scheme);

    public abstract boolean onPostData(String url, byte[] postData);

    public abstract boolean onZoomChanged(int oldZoom, int newZoom, float scale);

}
