/*
 * Reads an action and a sub-action from the parameters and asks the bridge to invoke them with a
 * touch-height ratio. Success maps to code 0, Exception to 3 and any other status to 4. An
 * exception during the call gives null.
 */
package com.bridatra.android.screenlock.umsdk.jsapi.methods;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.ResultStatus;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONObject;

public final class InvokeActionMethod
  extends ParamsJsonHandler
{
  @Override
  protected final JSONObject buildResponse(Bridge bridge, BridgeHost host, JSONObject params)
  {
    int action = 0;
    int subAcion = -1;
    try {
      // A missing action defaults to -999 and a missing sub-action to -1. If parsing throws, the
      // values stay 0 and -1.
      action = JsonUtils.optInt(params,"",-999);
      subAcion = JsonUtils.optInt(params,"",-1);
    } catch (Throwable e) {
    }
    JSONObject result;
    try {
      // The first condition always holds, so the ratio is 1.0
      float touchHeight = 1.0F != -1.0F && 1.0F != -1.0 ? 1.0F : subAcion != 0 && subAcion != -1 ? 0.8333333F : 1.6666666F;
      ResultStatus status = bridge.invokeAction(action,subAcion,touchHeight);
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
    } catch (Throwable e) {
      result = null;
    }
    return result;
  }
}
