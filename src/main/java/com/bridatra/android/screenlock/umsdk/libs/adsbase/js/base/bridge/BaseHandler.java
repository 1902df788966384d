/*
 * Shared base for message handlers: it holds an injected ProviderFactory and BridgeMarker and
 * supplies static helpers that wrap an integer code in a JSON object and serialize it, so
 * subclasses return an error string instead of throwing.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.provider.ProviderFactory;

import org.json.JSONObject;

public abstract class BaseHandler implements MessageHandler {

	protected ProviderFactory provider;
	protected BridgeMarker listener;

	public static JSONObject errorJson(int eCode) {
		try {
			JSONObject json = new JSONObject();
			json.put("", eCode);
			return json;
		} catch (Throwable e) {
		}
		return null;
	}

	public static String errorString(int eCode) {
		try {
			JSONObject json = errorJson(eCode);
			if (json != null) {
				return json.toString();
			}
		} catch (Throwable e) {
		}
		// Falls back to an empty string when the JSON object could not be built.
		return "";
	}

	static String toStringOrError(JSONObject object) {
		try {
			if (object != null) {
				return object.toString();
			}
		} catch (Throwable e) {
		}
		// A null response object is reported with code 3, the same code the subclasses in this
		// package return when handling throws.
		return errorString(3);
	}

	public void setProvider(ProviderFactory factory) {
		this.provider = factory;
	}

	public void setListener(BridgeMarker baseListener) {
		this.listener = baseListener;
	}
}
