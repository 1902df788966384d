/*
 * Turns a bridge call's JSON params into a JsViewportRequest for a positioned view, submits it
 * with submitViewport and maps the status to errorJson 4 for UnSupport, 0 for Success and 3
 * otherwise. The show scripts are stored in DefJsCache and BtnJsCache keyed by the client string.
 * When the load type is 1 the handler registers itself with AppDiskCache and starts an image load.
 * onImageLoaded later reads the fields set here to match the URL and save the bitmap.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.bridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache.disk.AppDiskCache;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache.BtnJsCache;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache.DefJsCache;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsViewportRequest;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.callback.JsResultCallback;
import com.bridatra.android.screenlock.umsdk.libs.keys.image.loader.listener.ImageLoadListener;
import com.bridatra.android.screenlock.umsdk.libs.keys.tools.ImageSaver;
import com.bridatra.android.screenlock.umsdk.libs.keys.tools.ScreenMetrics;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONObject;

public final class BannerImageHandler extends ParamsJsonHandler implements ImageLoadListener {

    /**
     * These four fields are written by buildResponse and read by the asynchronous onImageLoaded; a
     * second call before the image arrives overwrites them, so only the newer URL is then saved.
     */
    private Context appContext;
    private String fileName;
    private String imageUrl;
    private String jsonData;

    @Override
    protected JSONObject buildResponse(Bridge bridge, BridgeHost bridgeHost, JSONObject params) {
        JSONObject obj = null;
        // Any throwable leaves obj null, so the caller gets null rather than an error code when
        // parsing or submitting fails.
        try {
            // A missing bridge, activity or application context each end the call with
            // errorJson(3) before any cache or request is touched.
            if (bridge == null) {
                obj = errorJson(3);
                return obj;
            }
            Activity activity = bridge.getActivity();
            if (activity == null) {
                obj = errorJson(3);
                return obj;
            }

            this.appContext = activity.getApplicationContext();
            if (this.appContext == null) {
                obj = errorJson(3);
                return obj;
            }

            int screenWidth = ScreenMetrics.get(activity).getWidth();
            int screenHeight = ScreenMetrics.get(activity).getHeight();
            float density = ScreenMetrics.get(activity).getDensity();

            // The client string is required: it keys both script caches, becomes the request's
            // main or alternate key, and is the data saved with the image; without it the reply is
            // errorJson(3).
            String clientParam = JsonUtils.optString(params, "", null);
            if (clientParam == null) {
                obj = errorJson(3);
                return obj;
            }

            JSONObject showArgs = JsonUtils.optJsonObject(params, "", null);
            String defJs = JsonUtils.optString(showArgs, "", null);
            String btnJs = JsonUtils.optString(showArgs, "", null);
            String defJs2 = JsonUtils.optString(showArgs, "", null);
            String btnJs2 = JsonUtils.optString(showArgs, "", null);

            int bannerId = JsonUtils.optInt(params, "", 0);

            JSONObject styleObj = JsonUtils.optJsonObject(params, "", null);
            // The -9999 defaults leave width and height non-positive when unset, which selects the
            // 40-density-unit form of the offset defaults below.
            int width = JsonUtils.optInt(styleObj, "", -9999);
            int height = JsonUtils.optInt(styleObj, "", -9999);
            // Without an explicit offset the default is derived from the screen size and the view size
            int offsetX = JsonUtils.optInt(styleObj, "",
                    width > 0 ? (int) (screenWidth - width - (10f * 2 * density))
                            : (int) (screenWidth - (40f * density)));
            // For example, with screenHeight 1920, density 3 and height 300 the default offsetY is
            // 1920 - 300 - 60 = 1560; with height unset it is 1920 - 120 = 1800, and offsetX
            // follows the same rule on the width.
            int offsetY = JsonUtils.optInt(styleObj, "",
                    height > 0 ? (int) (screenHeight - height - (10f * 2 * density))
                            : (int) (screenHeight - (40f * density)));
            int style = JsonUtils.optInt(styleObj, "", 0);
            // fullScreen is true only when the value is present and equals 0, since the default 1
            // makes it false.
            boolean fullScreen = JsonUtils.optInt(styleObj, "", 1) == 0;
            double widthRatio = JsonUtils.optDouble(styleObj, "", 0);
            double heightRatio = JsonUtils.optDouble(styleObj, "", 0);
            String closeBtnUrl = JsonUtils.optString(params, "", null);

            // Cache writes are best effort: a failure is swallowed and the request is still built
            // and submitted.
            try {
                if (defJs != null) {
                    DefJsCache.getInstance().put(clientParam, defJs);
                }
                if (btnJs != null) {
                    BtnJsCache.getInstance().put(clientParam, btnJs);
                }
            } catch (Throwable ignored) {

            }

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
            jsonData = clientParam.toString();
            JsViewportRequest request = new JsViewportRequest(bridge.getSource(), bridge.getChannel());
            request.setDefJs(defJs2);
            request.setBtnJs(btnJs2);
            request.setOffset(bannerId);
            request.setWidth(width);
            request.setHeight(height);
            request.setOffsetX(offsetX);
            request.setOffsetY(offsetY);
            request.setWidthRatio(widthRatio);
            request.setHeightRatio(heightRatio);
            request.setStatus(style);
            request.setCloseBtnUrl(closeBtnUrl);
            request.setFullScreen(fullScreen);

            // A requestRetCode of 0, also the default, sets the main key; any other value sets the
            // alternate key, never both.
            if (requestRetCode == 0) {
                request.setMainKey(clientParam);
            } else {
                request.setAltKey(clientParam);
            }
            // The JS result callback is attached only for a nonzero mode and carries the callback
            // id, which falls back to null.
            if (callbackUseJS != 0) {
                JsResultCallback javascriptChannelCallback = new JsResultCallback();
                javascriptChannelCallback.callbackId = callbackId;
                javascriptChannelCallback.callbackMode = callbackUseJS;
                request.setResultHandler(javascriptChannelCallback);
            }
            if (loadType == 1) {
                try {
                    // Registering before load means a completion reported during load still
                    // reaches onImageLoaded; exceptions here are swallowed and the submit still
                    // happens.
                    AppDiskCache.getInstance(appContext).addListener(this);
                    AppDiskCache.getInstance(appContext).load(imageUrl);
                } catch (Exception e) {
                }
            }
            switch (bridge.submitViewport(request)) {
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
        // Before any buildResponse call the fields are null and every load is ignored; afterwards
        // only the bitmap whose URL equals imageUrl is saved, then the listener is removed, while
        // other URLs leave it registered.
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
