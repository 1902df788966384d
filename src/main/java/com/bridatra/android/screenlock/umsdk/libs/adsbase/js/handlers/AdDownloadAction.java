/*
 * Handles a web-page request to download an advertised app. It turns the request's JSON into a
 * JsMessage and an optional JsCallbackItem and passes both to bridge.startDownload. Before
 * parsing, an inherited provider may take over the request for certain modes, and its JSON is then
 * returned as is. The bridge's result status is mapped to a response code. Missing required fields
 * give a parameter error, while a missing bridge or context, or any thrown error, gives null.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.handlers;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.ad.model.AdAppInfo;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.ad.model.AdConfig;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.ad.model.AdExtra;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.ad.model.AdFile;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.ad.model.AdInstall;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.ResultStatus;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.provider.JsonProvider;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCacheHelper;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallInfo;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallbackItem;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

import org.json.JSONObject;

/**
 * Keeps the last caller's Context in a field, so each call overwrites it.
 */
public final class AdDownloadAction extends ParamsJsonHandler {

    /**
     * 调用时的上下文
     */
    private Context context;

    /**
     * Returns null when the bridge or its context is missing and null when anything throws.
     * Returns the parameter-error code for bad input. Otherwise returns a code chosen from the
     * download status.
     */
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

            // 传入上下文
            this.context = context;

            // 解析json
            JSONObject data = JsonUtils.optJsonObject(params, "", (JSONObject) null);

            // The nested data object is required, and the ad id, app name, package name and file
            // path are all read from it.
            if (null == data) {
                // 参数错误
                return errorJson(2);
            }

            // The mode picks which provider interception is tried: mode 3 uses one, and modes 1, 2
            // and 24 use another. If the provider returns non-null JSON, the handler stops there
            // and builds no download.
            int mode = JsonUtils.optInt(data, "", 0);
            if (mode == 3 && null != provider) {
                JsonProvider json = provider.intercept(3, 5, 2, bridge, host, params);
                if (null != json) {
                    return json.getJson();
                }
            }
            if ((mode == 1 || mode == 2 || mode == 24) && null != provider) {
                JsonProvider json = provider.intercept(2, 5, 2, bridge, host, params);
                if (null != json) {
                    return json.getJson();
                }
            }
            // 解析mextra信息
            JSONObject mextra = JsonUtils.optJsonObject(params, "", (JSONObject) null);
            String name = null;
            String versionCode = "0";
            String md5 = null;
            // When mextra is absent, name and md5 stay null and versionCode stays "0", so no
            // callback item is created later.
            if (null != mextra) {
                name = JsonUtils.optString(mextra, "", (String) null);

                // versionCode有可能是string，也有可能会是int，在此统一转成string
                try {
                    // If reading the value as a long throws, the raw string is used instead.
                    versionCode = String.valueOf(JsonUtils.optLong(mextra, "", 0));
                } catch (Exception e) {
                    versionCode = JsonUtils.optString(mextra, "", "");
                }

                md5 = JsonUtils.optString(mextra, "", (String) null);

                // 按广告位拼接md5文件名
                int isLatest = JsonUtils.optInt(mextra, "", 0);
                // Each comma-separated md5 is given the file prefix and the cached value for this
                // mode, and the results are joined with no separator. For example, "a,b" becomes
                // prefix+cached+"a"+prefix+cached+"b".
                if (isLatest == 1 && null != md5) {
                    String[] md5s = md5.split(",");

                    StringBuilder sb = new StringBuilder();
                    for (String m : md5s) {
                        String oldMd5 = (StringUtils.getFilePrefix()) + JsCacheHelper.getCachedValue(context, mode) + m;
                        sb.append(oldMd5);
                    }
                    md5 = sb.toString();

                }
            }

            // 解析jsCallInfo信息
            JsCallInfo info = null;
            // Call info is optional, and info stays null when it is absent.
            JSONObject jsCallInfo = JsonUtils.optJsonObject(params, "", (JSONObject) null);

            if (null != jsCallInfo) {
                info = new JsCallInfo();
                info.setTitle(JsonUtils.optString(jsCallInfo, "", (String) null));
                info.setIconUrl(JsonUtils.optString(jsCallInfo, "", (String) null));
                info.setPageUrl(JsonUtils.optString(jsCallInfo, "", (String) null));
                info.setActionName(JsonUtils.optString(jsCallInfo, "", (String) null));

                // 传递自定义参数
                JSONObject params4js = JsonUtils.optJsonObject(jsCallInfo, "", (JSONObject) null);
                if (params4js != null) {
                    info.setParams(params4js);
                }

            }

            // name不为空时md5也不能为空，否则参数错误
            if (!StringUtils.isAnyBlank(name) && StringUtils.isAnyBlank(md5)) {
                // For example, a name of "x" with no md5 is rejected here. Without a name, md5 is
                // not checked.
                return errorJson(2);
            }

            // 创建广告配置对象
            String adId = String.valueOf(JsonUtils.optInt(data, "", 0));
            // The ad id is read as an int first. A result of 0 (absent or not numeric) falls back
            // to the string value, so both 123 and "abc" are accepted.
            if ("0".equals(adId)) {
                adId = JsonUtils.optString(data, "", "");
            }
            // A blank id, or a string id of "0", is rejected.
            if (StringUtils.isAnyBlank(adId) || "0".equals(adId)) {
                // 参数错误
                return errorJson(2);
            }
            if (null != info) {
                // The call info records the mode through setCount.
                info.setCount(mode);
            }
            // The config is built before the other required fields are checked. If a later check
            // fails, it is dropped.
            AdConfig config = new AdConfig(adId, mode);

            // 创建应用信息对象
            String appName = JsonUtils.optString(data, "", (String) null);

            // appName is required, but appUrl below may be null.
            if (null == appName) {
                // 参数错误
                return errorJson(2);
            }

            // The package name is used both in the app info and in the later bindPackage call.
            String pkgName = JsonUtils.optString(data, "", (String) null);

            if (null == pkgName) {
                // 参数错误
                return errorJson(2);
            }

            String appUrl = JsonUtils.optString(data, "", (String) null);

            AdAppInfo appInfo = new AdAppInfo();
            appInfo.setAppName(appName);
            appInfo.setPackageName(pkgName);
            appInfo.setAppUrl(appUrl);

            config.setAppInfo(appInfo);

            // 创建应用标记对象
            String desc = JsonUtils.optString(data, "", (String) null);

            AdExtra extra = new AdExtra();
            extra.setDescription(desc);

            config.setExtra(extra);

            // 创建文件信息
            int showNotification = JsonUtils.optInt(data, "", 0);

            // Auto-install defaults to true when the value is absent, because the default of 1
            // equals 1.
            boolean autoInstall = JsonUtils.optInt(data, "", 1) == 1;

            // 默认为1自动装

            String filePath = JsonUtils.optString(data, "", (String) null);

            // filePath is required, while fPath, imageUrl and showPolicy are optional.
            if (null == filePath) {
                // 参数错误
                return errorJson(2);
            }

            String fPath = JsonUtils.optString(data, "", (String) null);
            String imageUrl = JsonUtils.optString(data, "", (String) null);
            int showPolicy = JsonUtils.optInt(data, "", 0);

            AdFile file = new AdFile();
            file.setFilePath(filePath);
            file.setFPath(fPath);
            file.setShowPolicy(showPolicy);
            file.setShowNotification(showNotification);

            config.setFile(file);

            // 创建安装选项
            AdInstall install = new AdInstall();
            install.setAutoInstall(autoInstall);
            config.setInstall(install);

            // The package is bound only after the install options have been attached to the
            // config.
            install.bindPackage(context, pkgName);

            // 创建消息对象
            boolean force = JsonUtils.optInt(data, "", 1) == 1;

            // The position defaults to -1 and the enabled flag defaults to true.
            int position = JsonUtils.optInt(data, "", -1);
            String label = JsonUtils.optString(data, "", (String) null);
            boolean enabled = JsonUtils.optBoolean(data, "", true);
            int delaySeconds = JsonUtils.optInt(data, "", 0);
            String taskType = JsonUtils.optString(data, "", (String) null);
            String callback = JsonUtils.optString(data, "", "");
            String extraInfo = JsonUtils.optString(data, "", "");
            JsMessage message = new JsMessage();
            message.setAdConfig(config);
            message.setPosition(position);
            message.setTaskType(taskType);
            message.setCallback(callback);
            message.setImageUrl(imageUrl);
            message.setForce(force);
            message.setLabel(label);
            message.setEnabled(enabled);
            // 秒转毫秒
            message.setDelay((long) (delaySeconds * 1000));
            // The delay was set just above from seconds to milliseconds, for example 5 seconds
            // gives 5000.
            message.setExtraInfo(extraInfo);
            // 设置js回调信息
            if (null != info) {
                // Call info is attached only when it exists and reports itself valid.
                if (info.isValid()) {
                    message.setJsCallInfo(info);
                }
            }

            JsCallbackItem item = null;

            // The callback item carries versionCode, md5 and name, and is created only for a
            // non-blank name.
            if (!StringUtils.isAnyBlank(name)) {
                item = new JsCallbackItem(versionCode, md5, name);
            }

            ResultStatus status = bridge.startDownload(message, item);

            // Success maps to 0 and UnSupport maps to 4. Any other status maps to 3.
            switch (status) {
            case Success:
                result = errorJson(0);
                break;
            case UnSupport:
                result = errorJson(4);
                break;
            default:
                result = errorJson(3);
                break;
            }

        } catch (Throwable e) {
            // Any failure, including one from the bridge, gives null, the same as a missing
            // bridge.
            result = null;
        }

        return result;
    }

}
