/*
 * Chrome client for LockZhuanFragment whose alert override defers entirely to the base
 * WebChromeClient, so JavaScript alerts behave as the default client handles them.
 */
package com.bridatra.android.screenlock.fragment;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LockZhuanChromeClient extends WebChromeClient {

	final LockZhuanFragment fragment;

	LockZhuanChromeClient(LockZhuanFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
}
