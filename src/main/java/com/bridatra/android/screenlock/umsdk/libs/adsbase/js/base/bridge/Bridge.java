/*
 * Contract between JavaScript-facing handlers and the native host: sizing and positioning, saving
 * and reading files, downloads, opening ads, pages and dialogs, posting events, data requests, and
 * access to the hosting Activity, application context and configured dimensions. Most operations
 * report a ResultStatus instead of throwing, while readFile and requestData return strings.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

import android.app.Activity;
import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.listener.WebEventListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.ResultStatus;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallInfo;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallbackItem;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsRequestList;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsRequestParams;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsViewportRequest;

public interface Bridge {

	/**
	 * JsBridgeImpl routes this and setPosition to the same controller zoom callback.
	 */
	ResultStatus setSize(int maxWidth, int minWidth, float rates);

	ResultStatus saveFile(int iDataType, JsCallInfo params);

	ResultStatus downloadFile(JsMessage request, JsCallbackItem listener);

	ResultStatus createAd(JsRequestParams adConfig);

	ResultStatus openAd(JsRequestList adConfig);

	ResultStatus openPage(JsViewportRequest adConfig);

	ResultStatus loadUrl(String url);

	ResultStatus postEvent(String eventName, String data, String url,
			long duration);

	String readFile(JsCallInfo callInfo);

	String requestData(String type, String param);

	/**
	 * Replaces the controller that every later call on the bridge uses.
	 */
	void setController(WebEventListener controller);

	ResultStatus openDialog(JsViewportRequest adConfig);

	ResultStatus setPosition(int type);

	Activity getActivity();

	Context getAppContext();

	ResultStatus refresh();

	ResultStatus load();

	int getWidth();

	int getHeight();

	int getType();

}
