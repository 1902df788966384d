/*
 * Builds a JsCallbackItem from the request code, data string and function name in the parameters,
 * then hands it to the bridge's callWithRequest. Success gives code 0 and Exception gives code 3.
 * Any other status, or any thrown exception, leaves the result null.
 */
package com.bridatra.android.screenlock.umsdk.jsapi.methods;

import com.bridatra.android.screenlock.umsdk.jsapi.JsMethodHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.ResultStatus;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallbackItem;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONObject;

public final class SendDataMethod
  extends ParamsJsonHandler
{
  @Override
  protected final JSONObject buildResponse(Bridge bridge, BridgeHost host, JSONObject params)
  {
    JSONObject result = null;
    try
    {
      String requestCode = null;
      String functionName = null;
      String dataString = null;

      if (params != null)
      {
        functionName = JsonUtils.optString(params,"",null);
        try {
          // The request code is read as a long and turned into text. If that throws, the raw
          // string is used instead, with an empty default.
          requestCode = String.valueOf(JsonUtils.optLong(params,"",0L));
        } catch (Exception e) {
          requestCode = JsonUtils.optString(params, "", "");
        }
        dataString = JsonUtils.optString(params,"",null);

        long dataType = JsonUtils.optInt(params,"",0);

        // Type 1: data comes comma-separated and is joined without the commas
        if ((dataType == 1) && (dataString != null))
        {
          // Example: "12,34,5" splits into three parts and becomes "12345".
          String[] dataArray = dataString.split(",");
          StringBuilder sb = new StringBuilder();
          for (String byteString : dataArray) {
            sb.append(byteString);
          }
          dataString = sb.toString();
        }
      }
      else
      {
        // Without parameters only the request code is set. The function name and data stay null,
        // and the item is still sent.
        requestCode = "0";
      }

      // A function name with no data gives code 2. Data with no function name is still passed on.
      if ((functionName != null) && (dataString == null)) {
        return errorJson(2);
      }

      JsCallbackItem request = new JsCallbackItem(requestCode, dataString, functionName);
      ResultStatus status = ((JsMethodHandler)bridge).callWithRequest(request);
      switch (status) {
        case Success:
          result = errorJson(0);
          break;
        case Exception:
          result = errorJson(3);
          break;
      }

    }
    catch (Throwable e)
    {
    }
    return result;
  }
}
