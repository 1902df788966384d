/*
 * Looks up the installed version of a package named by a web page. It reads a package name and a
 * requested version, which may be an int or a string, and fetches PackageInfo through
 * AppMetaLoader. It returns the name, and the version code, version name and a 1 flag when the
 * package is found or a 0 flag when it is not. The requested version is echoed back. A missing
 * bridge or context gives code 3, and any thrown error gives null.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.handlers;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bridatra.android.screenlock.umsdk.libs.common.apps.AppMetaLoader;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

import org.json.JSONObject;

/**
 * 提供 package 版本查询功能的 action
 */
public final class PackageVersionAction extends ParamsJsonHandler {

    @Override
    protected JSONObject buildResponse(Bridge bridge, BridgeHost host, JSONObject params) {
        JSONObject result = null;

        try {
            if (null == bridge) {
                result = errorJson(3);
                return result;
            }

            Context context = bridge.getContext();
            if (null == context) {
                result = errorJson(3);
                return result;
            }

            // 解析 json
            String pkgName = JsonUtils.optString(params, "", "");
            // The version is read as an int first and falls back to the string value when that
            // gives 0. So 5 becomes "5" and "1.2" stays "1.2".
            String version = String.valueOf(JsonUtils.optInt(params, "", 0));
            if ("0".equals(version)) {
                version = JsonUtils.optString(params, "", "");
            }

            // The request is rejected only when both values are missing. For example, a blank name
            // with version "0" fails, but a blank name with version "3" goes on to the lookup.
            if (StringUtils.isAnyBlank(pkgName) && (StringUtils.isAnyBlank(version) || "0".equals(version))) {
                result = errorJson(2);
                return result;
            }

            result = errorJson(0);
            JSONObject json = new JSONObject();
            json.put("", pkgName);
            // When the lookup finds no package, only the 0 flag is added, with no version code or
            // name.
            PackageInfo info = AppMetaLoader.getPackageInfo(context, pkgName);
            if (null != info) {
                json.put("", info.versionCode);
                json.put("", info.versionName);
                json.put("", 1);
            } else {
                json.put("", 0);
            }
            // The requested version is returned unchanged alongside the looked-up values.
            json.put("", version);
            result.put("", json);

        } catch (Throwable e) {
            result = null;
        }

        return result;
    }

}
