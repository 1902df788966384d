/*
 * Reports, for each package name in a JSON array, whether that app is installed. It builds one
 * object per non-null name holding the name and a 1 or 0 flag from AppInstallChecker. The array is
 * returned inside the success response. A missing bridge or context, or any thrown error, gives
 * null.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.handlers;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.common.apps.AppInstallChecker;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckInstalledAction extends ParamsJsonHandler {

    @Override
    protected JSONObject buildResponse(Bridge bridge, BridgeHost host, JSONObject params) {
        JSONObject result = null;

        try {
            if (null == bridge) {
                return result;
            }

            Context context = bridge.getContext();
            if (null == context) {
                return result;
            }

            // 解析json
            JSONArray jsonArray = JsonUtils.optJsonArray(params, "", (JSONArray) null);
            // A missing array gives the parameter-error code, while an empty array gives success
            // with an empty list.
            if (null == jsonArray) {
                // 参数错误
                return errorJson(2);
            }
            String pkgName = null;
            JSONArray pkgArray = new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                pkgName = JsonUtils.optStringAt(jsonArray, i, (String) null);
                // Null or non-string entries are skipped, so the output can be shorter than the
                // input.
                if (null != pkgName) {
                    JSONObject json = new JSONObject();
                    json.put("", pkgName);
                    // The installed flag is 1 when the package is found and 0 otherwise.
                    if (AppInstallChecker.isInstalled(context, pkgName)) {
                        json.put("", 1);
                    } else {
                        json.put("", 0);
                    }
                    pkgArray.put(json);
                }
            }

            // The success code JSON is created first, and the data object holding the array is
            // added to it.
            result = errorJson(0);
            JSONObject data = new JSONObject();
            data.put("", pkgArray);
            result.put("", data);

        } catch (Throwable e) {
            result = null;
        }

        return result;
    }

}
