/*
 * Passes four optional string parameters from the request to the handler's listener when that
 * listener is an AdsCallback. It answers code 0 on delivery, and code 4 when there is no listener
 * or the listener has another type.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.bridge.handlers;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.ui.web.AdsCallback;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONObject;

/**
 * 
 * 将请求中的四个字符串参数交给广告回调
 * 
 */
public class SetAdParamsHandler extends ParamsJsonHandler {

	@Override
	protected JSONObject buildResponse(Bridge bridge, BridgeHost bridgeHost,
			JSONObject params) {
		JSONObject result = null;
		try {
			if (listener == null) {
				result = errorJson(4);
			} else {
				if (listener instanceof AdsCallback) {
					// Each value defaults to null when absent, and setParams receives them in the
					// order onStart, onShown, onClicked, onResumed.
					String onStart = JsonUtils
							.optString(params, "", (String) null);
					String onShown = JsonUtils
							.optString(params, "", (String) null);
					String onClicked = JsonUtils
							.optString(params, "", (String) null);
					String onResumed = JsonUtils
							.optString(params, "", (String) null);

					((AdsCallback) listener).setParams(onStart, onShown,onClicked, onResumed);
					// Code 0 is set only after setParams returns; if setParams throws, the
					// swallowed error leaves result null.
					result = errorJson(0);
				} else {
					result = errorJson(4);
				}
			}
		} catch (Throwable t) {
		}
		return result;
	}

}
