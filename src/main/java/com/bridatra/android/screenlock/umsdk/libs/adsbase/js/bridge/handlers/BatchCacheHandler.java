/*
 * Builds one JsRequestList from an array of item objects in the call's params and submits it in a
 * single submitList call. Each item's show scripts go into DefJsCache and BtnJsCache under the
 * item's key string. Each item becomes a JsRequestParams carrying action, offset, status,
 * close-button URL, key and an optional JS result callback. The submit status decides the reply:
 * errorJson(4) for UnSupport, errorJson(0) for Success, errorJson(3) otherwise.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.bridge.handlers;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache.BtnJsCache;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache.DefJsCache;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsRequestList;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsRequestParams;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.callback.JsResultCallback;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BatchCacheHandler extends ParamsJsonHandler {

    @Override
    protected JSONObject buildResponse(Bridge bridge, BridgeHost host, JSONObject params) {
        JSONObject obj = null;
        try {
            // A null bridge or activity gives errorJson(3), a missing array gives errorJson(2),
            // and any throwable leaves the reply null.
            if (bridge == null) {
                obj = errorJson(3);
                return obj;
            }
            if (bridge.getActivity() == null) {
                obj = errorJson(3);
                return obj;
            }

            JSONArray showList = JsonUtils.optJsonArray(params, "", null);
            if (showList == null) {
                obj = errorJson(2);
                return obj;
            }

            JsRequestList task = new JsRequestList();
            String taskName = JsonUtils.optString(params, "", null);
            // setName runs only when a name string is present.
            if (taskName != null) {
                task.setName(taskName);
            }
            // An empty array still submits an empty task.
            for (int i = 0; i < showList.length(); i++) {
                JSONObject jsonObject = JsonUtils.optObjectAt(showList, i, null);
                // Entries that are not objects are skipped silently, unlike object entries lacking
                // a key, which fail the call.
                if (jsonObject == null) {
                    continue;
                }
                // An item without a key fails the whole batch
                String js = JsonUtils.optString(jsonObject, "", null);
                // Scripts already cached for earlier items stay in DefJsCache and BtnJsCache when
                // a later item fails here, although no task is submitted.
                if (js == null) {
                    obj = errorJson(2);
                    return obj;
                }

                JSONObject showArgs = JsonUtils.optJsonObject(jsonObject, "", null);
                String defJs = JsonUtils.optString(showArgs, "", null);
                String btnJs = JsonUtils.optString(showArgs, "", null);
                String defJs2 = JsonUtils.optString(showArgs, "", null);
                String btnJs2 = JsonUtils.optString(showArgs, "", null);
                int pos = JsonUtils.optInt(jsonObject, "", 0);
                JSONObject notificationObj = JsonUtils.optJsonObject(jsonObject, "", null);
                // Status is 0 when the nested object is absent or has no value.
                int type = notificationObj != null ? JsonUtils.optInt(notificationObj, "", 0) : 0;

                String nid = JsonUtils.optString(jsonObject, "", "");


                String closeBtnUrl = JsonUtils.optString(jsonObject, "", null);
                int requestRetCode = JsonUtils.optInt(jsonObject, "", 0);

                // Cache failures are swallowed per item, so the item is still built and added.
                try {
                    if (defJs != null) {
                        DefJsCache.getInstance().put(js, defJs);
                    }
                    if (btnJs != null) {
                        BtnJsCache.getInstance().put(js, btnJs);
                    }
                } catch (Throwable ignored) {

                }
                int callbackUseJS = 0;
                String callbackId = null;
                JSONObject clientCallbackObj = JsonUtils.optJsonObject(jsonObject, "", null);
                if (clientCallbackObj != null) {
                    callbackUseJS = JsonUtils.optInt(clientCallbackObj, "", 0);
                    callbackId = JsonUtils.optString(clientCallbackObj, "", null);
                }

                // Every item takes the same source and channel from the bridge.
                JsRequestParams item = new JsRequestParams(bridge.getSource(), bridge.getChannel());
                item.setAction(nid);
                item.setCloseBtnUrl(closeBtnUrl);
                item.setDefJs(defJs2);
                item.setBtnJs(btnJs2);
                item.setOffset(pos);
                item.setStatus(type);

                // A requestRetCode of 0, also the default, sets the main key; any other value sets
                // the alternate key.
                if (requestRetCode == 0) {
                    item.setMainKey(js);
                } else {
                    item.setAltKey(js);
                }
                // The JS result callback is attached only for a nonzero mode and carries the
                // callback id, which falls back to null.
                if (callbackUseJS != 0) {
                    JsResultCallback javascriptChannelCallback = new JsResultCallback();
                    javascriptChannelCallback.callbackId = callbackId;
                    javascriptChannelCallback.callbackMode = callbackUseJS;
                    item.setResultHandler(javascriptChannelCallback);
                }
                task.addItem(item);
            }

            // Items were added in array order with null entries left out, so the task mirrors the
            // input order.
            switch (bridge.submitList(task)) {
                case UnSupport:
                    obj = errorJson(4);
                    break;
                case Success:
                    obj = errorJson(0);
                    break;
                default:
                    obj = errorJson(3);
                    break;
            }
        } catch (Throwable ignored) {
        }


        return obj;
    }
}
