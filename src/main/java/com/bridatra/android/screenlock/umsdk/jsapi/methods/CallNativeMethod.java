/*
 * Reads a pid and a JSON object from the parameters and passes them to the bridge's callWithJson.
 * It answers with code 0 on Success, 3 on Exception and 4 for any other status.
 */
package com.bridatra.android.screenlock.umsdk.jsapi.methods;

import com.bridatra.android.screenlock.umsdk.jsapi.JsMethodHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.ResultStatus;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONObject;

public final class CallNativeMethod
  extends ParamsJsonHandler
{
  @Override
  protected final JSONObject buildResponse(Bridge bridge, BridgeHost host, JSONObject params)
  {
    int pid = 0;
    JSONObject result = null;
    JSONObject object = null;
    try
    {
      // A missing pid defaults to -999 and a missing object to null. If parsing throws, pid stays
      // 0 and object stays null, and the bridge is still called.
      pid = JsonUtils.optInt(params,"",-999);
      object = JsonUtils.optJsonObject(params,"",null);
    }
    catch (Throwable e)
    {
    }
    try
    {
      // If the bridge is not a JsMethodHandler, this cast throws and the method returns null.
      ResultStatus status = ((JsMethodHandler)bridge).callWithJson(pid, object);
      switch (status) {
        case Success:
          result = errorJson(0);
          break;
        case Exception:
          result = errorJson(3);
          break;
        default:
          result = errorJson(4);
          break;
      }
    }
    catch (Throwable e)
    {
    }
    return result;
  }
}
