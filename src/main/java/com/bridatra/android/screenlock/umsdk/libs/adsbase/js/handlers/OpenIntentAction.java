/*
 * Opens an intent or URI supplied by a web page, and can also save an image for a package. Certain
 * modes first let an inherited provider answer instead. The action code picks how ImageSaver
 * launches the intent. On success, a simulated callback is sent through the bridge when the call
 * info is valid. When image saving is asked for, this handler registers itself with AppDiskCache,
 * and onLoadComplete saves the bitmap using fields stored during the call. The response reports
 * whether the launch succeeded.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.handlers;

import android.content.Context;
import android.graphics.Bitmap;

import com.bridatra.android.screenlock.umsdk.libs.common.apps.ImageSaver;
import com.bridatra.android.screenlock.umsdk.libs.common.image.loader.callback.ImageLoadListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache.disk.AppDiskCache;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.config.AdDefaults;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.provider.JsonProvider;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallInfo;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONObject;

public final class OpenIntentAction extends ParamsJsonHandler implements ImageLoadListener {

    /**
     * 调用时的上下文
     */
    private Context context;

    /**
     * This field and the next two are set in buildResponse and read later in onLoadComplete, so a
     * newer call replaces the values an earlier load would use.
     */
    private String imageUrl;

    private String packageName;

    private String targetUrl;

    /**
     * Unlike the download handlers, a missing bridge or context returns code 3 here rather than
     * null.
     */
    @Override
    protected JSONObject buildResponse(Bridge bridge, BridgeHost host, JSONObject params) {
        JSONObject result = null;

        try {
            if (null == bridge) {
                result = errorJson(3);
                return result;
            }

            Context context = bridge.getContext();
            // 传入上下文
            this.context = context;
            if (null == context) {
                result = errorJson(3);
                return result;
            }

            int mode = JsonUtils.optInt(params, "", 0);
            // Mode 3 and modes 1, 2 and 24 each try a different provider interception. A non-null
            // result skips the rest of the handler.
            if (mode == 3 && null != provider) {
                JsonProvider json = provider.intercept(3, 5, 3, bridge, host, params);
                if (null != json) {
                    return json.getJson();
                }
            }
            if ((mode == 1 || mode == 2 || mode == 24) && null != provider) {
                JsonProvider json = provider.intercept(2, 5, 3, bridge, host, params);
                if (null != json) {
                    return json.getJson();
                }
            }

            // 解析json
            String intentString = JsonUtils.optString(params, "", (String) null);

            // The intent string is required, and it is also the input for targetUrl.
            if (null == intentString) {
                // 参数错误
                return errorJson(2);
            }

            // 解析jaction和jflag
            int jaction = JsonUtils.optInt(params, "", 1);

            // 0,1,2 只识别这几种情况
            if (jaction != 0 && jaction != 1 && jaction != 2) {
                return errorJson(2);
            }

            // jflag defaults to 0 and is passed to the flag-taking launch calls.
            int jflag = JsonUtils.optInt(params, "", 0);

            // 解析jsCallInfo
            JsCallInfo info = new JsCallInfo();
            // Errors while reading call info are ignored. The info then stays as created and may
            // fail isValid later.
            try {
                JSONObject jsCallInfo = JsonUtils.optJsonObject(params, "", (JSONObject) null);

                if (null != jsCallInfo) {
                    String title = JsonUtils.optString(jsCallInfo, "", (String) null);
                    String iconUrl = JsonUtils.optString(jsCallInfo, "", (String) null);
                    String pageUrl = JsonUtils.optString(jsCallInfo, "", (String) null);
                    String actionName = JsonUtils.optString(jsCallInfo, "", (String) null);

                    info.setTitle(title);
                    info.setIconUrl(iconUrl);
                    info.setPageUrl(pageUrl);
                    info.setActionName(actionName);
                    info.setCount(mode);
                }

            } catch (Throwable e) {
            }

            // 解析jimage
            int jimage = JsonUtils.optInt(params, "", 0);
            this.packageName = JsonUtils.optString(params, "", "");
            // 图片url
            this.imageUrl = JsonUtils.optString(params, "", "");
            // 目标url
            this.targetUrl = intentString.replace("#Intent;action=android.intent.action.VIEW;end", "");
            // With jimage equal to 1, the image is only requested here, and saving happens later
            // in onLoadComplete. targetUrl was set just above as the intent string with the
            // VIEW-action suffix removed.
            if (jimage == 1) {
                try {
                    AppDiskCache.getInstance(context).addListener(this);
                    AppDiskCache.getInstance(context).load(imageUrl);
                } catch (Exception e) {
                }

            }

            boolean isOK = false;

            switch (jaction) {
            case 0:
                // When the checked key is absent or JSON null, the intent is started without
                // flags. Otherwise jflag is applied.
                if (params.isNull("")) {
                    isOK = ImageSaver.startIntent(context, intentString);
                } else {
                    isOK = ImageSaver.startIntentWithFlags(context, intentString, jflag);
                }
                break;
            case 1:
                isOK = ImageSaver.openUri(context, intentString, jflag);
                break;
            case 2:
                // The target package for action 2 defaults to the AdDefaults Google Play package
                // name.
                String googlePlayPackageName = JsonUtils.optString(params, "", AdDefaults
                        .getGooglePlayPackageName());
                isOK = ImageSaver.openWithPackage(context, intentString, jflag, googlePlayPackageName);
                break;
            default:
                break;
            }

            try {
                // The callback is simulated only after a successful launch with valid info. Errors
                // here are ignored so the response is still sent.
                if (isOK) {
                    // 模拟回调
                    if (info.isValid()) {
                        bridge.simulateCallback(4, info);
                    }
                }
            } catch (Throwable e) {
            }

            // The data object carries 1 when the launch succeeded and 0 otherwise.
            result = errorJson(0);
            JSONObject data = new JSONObject();
            JsonUtils.putInt(data, "", isOK ? 1 : 0);
            JsonUtils.putJsonObject(result, "", data);

        } catch (Throwable e) {
            result = null;
        }

        return result;
    }

    @Override
    public void onLoadStart(String imageUrl) {
    }

    @Override
    public void onLoadComplete(String imageUrl, Bitmap bitmap) {
        // Loads for other URLs are ignored. After a matching save, the listener removes itself, so
        // each registration saves at most once.
        try {
            if (this.imageUrl != null && context != null) {
                if (this.imageUrl.equals(imageUrl)) {
                    ImageSaver.saveImage(context, packageName, targetUrl, bitmap);
                    AppDiskCache.getInstance(context).removeListener(this);
                }
            }
        } catch (Throwable e) {
        }
    }

}
