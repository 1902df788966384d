/*
 * Receives what JsBridge forwards: a JSON payload with its pid, or a JsCallbackItem request.
 * Throwing an Exception makes the bridge report failure.
 */
package com.bridatra.android.screenlock.umsdk.jsapi;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallbackItem;

import org.json.JSONObject;

public abstract interface JsResultCallback
{
  public abstract void onJsonResult(int pid, JSONObject data);
  
  public abstract void onRequestResult(JsCallbackItem request);
}
