/*
 * Supplies a JSON object on demand; ProviderFactory builds instances of it.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.provider;

import org.json.JSONObject;

public interface JsonProvider {
	JSONObject getJson();
}
