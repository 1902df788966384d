/*
 * Handles a single-item preload call by caching the show scripts under the params' key string,
 * wrapping one JsRequestParams in a JsRequestList and submitting it with submitList. The status
 * maps to errorJson 4 for UnSupport, 0 for Success and 3 otherwise. When the load type is 1 the
 * handler also registers with AppDiskCache and starts an image load before submitting.
 * onImageLoaded later reads the fields set here and saves the matching bitmap with the key string
 * as its data, so a newer call replaces what a pending load will save.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.bridge.handlers;

import android.content.Context;
import android.graphics.Bitmap;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache.disk.AppDiskCache;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache.BtnJsCache;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache.DefJsCache;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsRequestList;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsRequestParams;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.callback.JsResultCallback;
import com.bridatra.android.screenlock.umsdk.libs.keys.image.loader.listener.ImageLoadListener;
import com.bridatra.android.screenlock.umsdk.libs.keys.tools.ImageSaver;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONObject;

public final class ImagePreloadHandler extends ParamsJsonHandler implements ImageLoadListener {

    /**
     * These four fields are written by buildResponse and read by the asynchronous onImageLoaded; a
     * second call before the image arrives overwrites them.
     */
    private Context appContext;
    private String fileName;
    private String imageUrl;
    private String jsonData;

    @Override
    protected JSONObject buildResponse(Bridge bridge, BridgeHost bridgeHost, JSONObject params) {
        JSONObject obj = null;
        // Any throwable leaves obj null, so the caller gets null instead of an error code.
        try {
            if (bridge == null) {
                obj = errorJson(3);
                return obj;
            }
            // A missing key string gives errorJson(2) and is checked before the context; a missing
            // bridge or context gives errorJson(3).
            String js = JsonUtils.optString(params, "", null);
            if (js == null) {
                obj = errorJson(2);
                return obj;
            }

            // The context comes from bridge.getContext(), so unlike the banner handler no activity
            // is required.
            appContext = bridge.getContext();
            if (appContext == null) {
                obj = errorJson(3);
                return obj;
            }

            JSONObject showArgs = JsonUtils.optJsonObject(params, "", null);
            String defJs = JsonUtils.optString(showArgs, "", null);
            String btnJs = JsonUtils.optString(showArgs, "", null);
            String defJs2 = JsonUtils.optString(showArgs, "", null);
            String btnJs2 = JsonUtils.optString(showArgs, "", null);

            int pos = JsonUtils.optInt(params, "", 0);

            JSONObject notificationObj = JsonUtils.optJsonObject(params, "", null);
            int type = notificationObj != null ? JsonUtils.optInt(notificationObj, "", 0) : 0;

            String nid = JsonUtils.optString(params, "", "");

            String closeBtnUrl = JsonUtils.optString(params, "", null);

            // A requestRetCode of 0, also the default, sets the main key below; any other value
            // sets the alternate key.
            int requestRetCode = JsonUtils.optInt(params, "", 0);
            int callbackUseJS = 0;
            String callbackId = null;
            JSONObject clientCallbackObj = JsonUtils.optJsonObject(params, "", null);
            if (clientCallbackObj != null) {
                callbackUseJS = JsonUtils.optInt(clientCallbackObj, "", 0);
                callbackId = JsonUtils.optString(clientCallbackObj, "", null);
            }

            int loadType = JsonUtils.optInt(params, "", 0);
            fileName = JsonUtils.optString(params, "", "");
            imageUrl = JsonUtils.optString(params, "", "");
            jsonData = js.toString();
            // Cache writes are best effort, so a failure does not stop the request.
            try {
                if (defJs != null) {
                    DefJsCache.getInstance().put(js, defJs);
                }
                if (btnJs != null) {
                    BtnJsCache.getInstance().put(js, btnJs);
                }
            } catch (Throwable ignored) {

            }

            JsRequestList task = new JsRequestList();

            JsRequestParams item = new JsRequestParams(bridge.getSource(), bridge.getChannel());
            item.setAction(nid);
            item.setDefJs(defJs2);
            item.setBtnJs(btnJs2);
            item.setOffset(pos);
            item.setCloseBtnUrl(closeBtnUrl);
            item.setStatus(type);
            // The JS result callback is attached only for a nonzero mode and carries the callback
            // id, which falls back to null.
            if (callbackUseJS != 0) {
                JsResultCallback javascriptChannelCallback = new JsResultCallback();
                javascriptChannelCallback.callbackId = callbackId;
                javascriptChannelCallback.callbackMode = callbackUseJS;
                item.setResultHandler(javascriptChannelCallback);
            }
            if (requestRetCode == 0) {
                item.setMainKey(js);
            } else {
                item.setAltKey(js);
            }
            task.addItem(item);

            if (loadType == 1) {
                try {
                    // Registering before load means a completion reported during load is not
                    // missed; exceptions here are swallowed and the submit still happens.
                    AppDiskCache.getInstance(appContext).addListener(this);
                    AppDiskCache.getInstance(appContext).load(imageUrl);
                } catch (Exception e) {
                }
            }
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

    @Override
    public void onLoadStarted(String imageUrl) {

    }

    @Override
    public void onImageLoaded(String url, Bitmap backImg) {
        // Before any buildResponse call the fields are null and loads are ignored; afterwards only
        // the bitmap whose URL equals imageUrl is saved, then the listener is removed, while other
        // URLs leave it registered.
        try {
            if (imageUrl != null && appContext != null) {
                if (imageUrl.equals(url)) {
                    ImageSaver.save(appContext, fileName,
                            jsonData, backImg);
                    AppDiskCache.getInstance(appContext).removeListener(this);
                }
            }
        } catch (Throwable e) {
        }
    }
}
