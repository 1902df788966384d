/*
 * Contract for an ad payload: accept a JSON object, export as JSON.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.config;

import org.json.JSONObject;

public interface Payload {

	public boolean accepts(JSONObject jo);
	
	public JSONObject toJson();
}
