/*
 * Answers a bridge request asking whether one capability, named by a string field of the JSON, is
 * supported. The string is passed to Bridge.checkSingleSupport, and the ResultStatus is mapped to
 * a response: UnSupport gives code 4, Success gives code 0, and any other status gives code 3.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.support;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.ResultStatus;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONObject;

public final class SingleSupportCheckHandler extends ParamsJsonHandler {
    @Override
    protected JSONObject buildResponseWithParams(Bridge bridge, BridgeHost host, JSONObject json) {
        // If anything throws, including a null bridge or a null status reaching the enum switch,
        // the exception is swallowed and the method returns null instead of a JSON response.
        try {
            String sign = JsonUtils.optString(json, "", null);
            // A missing field returns code 2 without asking the bridge, while a present but empty
            // string is passed through.
            if (sign == null) {
                return super.errorJson(2);
            }

            ResultStatus status = bridge.checkSingleSupport(sign);
            switch (status) {
            case UnSupport: {
                return super.errorJson(4);
            }
            case Success: {
                return super.errorJson(0);
            }
            default: {
                return super.errorJson(3);
            }
            }
        } catch (Throwable t) {
        }
        return null;
    }
}
