/*
 * Builds a version-info response that reads no request parameters. It starts from the code-0 JSON
 * and attaches a nested result object. That object holds a fixed integer, an object with the
 * bridge's OS name and version, and the bridge's SDK info.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.support;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.JsonHandler;

import org.json.JSONObject;

public final class VersionInfoHandler extends JsonHandler {

    @Override
    protected JSONObject buildResponse(Bridge bridge, BridgeHost host) {
        try {
            // The result data is added to the same object that errorJson returns for code 0, so
            // the status and the data travel together.
            JSONObject json = super.errorJson(0);

            JSONObject resultDataJson = new JSONObject();
            {
                resultDataJson.put("", 2016010401);

                {
                    // The OS name and version are grouped in their own object, which is nested
                    // inside the result data.
                    JSONObject systemDataJson = new JSONObject();
                    {
                        systemDataJson.put("", bridge.getOsName());
                        systemDataJson.put("", bridge.getOsVersion());
                    }

                    resultDataJson.put("", systemDataJson);
                }

                resultDataJson.put("", bridge.getSdkInfo());
            }

            json.put("", resultDataJson);
            return json;
        } catch (Throwable e) {

        }

        // If building the response fails, for example because the bridge is null, the method
        // returns null instead of a response.
        return null;
    }
}
