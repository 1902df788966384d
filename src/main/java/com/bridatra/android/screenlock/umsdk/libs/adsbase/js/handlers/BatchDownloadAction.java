/*
 * Starts a batch of app downloads asked for by a web page. Each entry of a JSON array is copied
 * into a map of package name, title and apk URL. The list of maps, together with optional mextra
 * values, is passed to a DownloadTask2 run on TaskExecutor. Success is returned as soon as the
 * task is queued, not when the downloads finish.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.handlers;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.download.DownloadTask2;
import com.bridatra.android.screenlock.umsdk.libs.sdk.TaskExecutor;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理批量下载请求的action
 */
public final class BatchDownloadAction extends ParamsJsonHandler {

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

            // The array is required and its absence gives the parameter-error code.
            if (null == jsonArray) {
                // 参数错误
                return errorJson(2);
            }

            // 解析mextra信息
            String adIds = null;
            long mediaId = 0;
            String mextraTitle = null;
            JSONObject mextra = JsonUtils.optJsonObject(params, "", (JSONObject) null);
            // Without mextra, adIds and mextraTitle stay null and mediaId stays 0.
            if (null != mextra) {
                adIds = JsonUtils.optString(mextra, "", (String) null);
                mediaId = JsonUtils.optLong(mextra, "", 0);
                mextraTitle = JsonUtils.optString(mextra, "", (String) null);
            }

            // mextra参数检查
            if (null != adIds && null == mextraTitle) {
                // 参数错误
                return errorJson(2);
            }

            // These variables are reused on each loop pass, and a new map is made per entry so
            // that list items don't share state.
            String pkgName = null;
            String title = null;
            String apkUrl = null;
            Map<String, String> map = null;
            List<Map<String, String>> downloadList = new ArrayList<Map<String, String>>();

            // 解析json，转换成map放到list中
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws for an element that is not an object, and that ends the
                // whole request with a null result.
                JSONObject json = jsonArray.getJSONObject(i);

                // Fields missing from an entry become empty strings rather than null.
                pkgName = JsonUtils.optString(json, "", "");
                title = JsonUtils.optString(json, "", "");
                apkUrl = JsonUtils.optString(json, "", "");

                map = new HashMap<String, String>();
                // The trimmed literal joined with "Name" gives the key "packageName".
                map.put("package".trim() + "Name", pkgName);
                map.put("", title);
                map.put("apkUrl", apkUrl);

                downloadList.add(map);
            }

            // An empty array passes the null check but is rejected here with code 3.
            if (downloadList.size() <= 0) {
                return errorJson(3);
            }

            // The download runs asynchronously, so errors inside the task do not reach this
            // response.
            TaskExecutor.execute(new DownloadTask2(context, bridge, downloadList, adIds, mediaId, mextraTitle));

            result = errorJson(0);

        } catch (Throwable e) {
            result = null;
        }

        return result;
    }

}
