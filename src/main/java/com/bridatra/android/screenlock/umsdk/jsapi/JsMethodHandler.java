/*
 * Bridge calls that the handlers reach by casting their Bridge argument. callWithJson backs
 * CallNativeMethod and callWithRequest backs SendDataMethod. Each returns a ResultStatus, which
 * the handler maps to an error code.
 */
package com.bridatra.android.screenlock.umsdk.jsapi;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.ResultStatus;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallbackItem;

import org.json.JSONObject;

public abstract interface JsMethodHandler
  extends Bridge
{
  public abstract ResultStatus callWithJson(int pid, JSONObject data);
  
  public abstract ResultStatus callWithRequest(JsCallbackItem request);
}
