/*
 * Validates a download request arriving from JavaScript and queues a DownloadCallbackTask on
 * TaskExecutor. The parameters carry two nested objects: a callback object with id, timeout,
 * target path and path type, and a restriction object with network and time-window limits. Result
 * codes are 3 when the bridge or its context is missing, 2 when either object is missing or empty
 * or when the id or path is blank, and 0 once the task is queued. A thrown exception leaves the
 * reply null.
 */
package com.bridatra.android.screenlock.umsdk.os.jsaction;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCacheHelper;
import com.bridatra.android.screenlock.umsdk.libs.sdk.TaskExecutor;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.os.download.DownloadCallbackTask;

import org.json.JSONObject;

public final class DownloadEnqueueAction extends ParamsJsonHandler {

    @Override
    protected JSONObject buildResponse(Bridge bridge, BridgeHost host, JSONObject params)
    {
        JSONObject response = null;
        do
        {
            try
            {
                if (null == bridge)
                {
                    response = errorJson(3);
                    break;
                }

                Context ctxt = bridge.getContext();
                if (null == ctxt)
                {
                    response = errorJson(3);
                    break;
                }

                // The callback object must be present and non-empty, otherwise the request is
                // rejected with code 2 before any restriction is read.
                JSONObject callbackObj = JsonUtils.optJsonObject(params, "", null);
                if ((null == callbackObj) || (callbackObj.length() <= 0))
                {
                    response = errorJson(2);
                    break;
                }

                String id = JsonUtils.optString(callbackObj, "", null);
                long timeout = JsonUtils.optLong(callbackObj, "", 0);
                String path = JsonUtils.optString(callbackObj, "", null);
                // Both the id and the path are required. A blank timeout is not checked and
                // defaults to 0.
                if (StringUtils.isAnyBlank(id) || StringUtils.isAnyBlank(path))
                {
                    response = errorJson(2);
                    break;
                }

                int pathType = JsonUtils.optInt(callbackObj, "", 0);
                // Path type 1 means a relative path resolved against the cached directory and then
                // given the file prefix, so "x.html" becomes prefix + dir + "x.html". Any other
                // type passes the path through as given.
                if (1 == pathType)
                {
                    String cachePath = JsCacheHelper.getCachedValue(ctxt, 3);
                    path = cachePath + path;
                    path = StringUtils.getFilePrefix() + path;
                }

                JSONObject restrictObj = JsonUtils.optJsonObject(params, "", null);
                if ((null == restrictObj) || (restrictObj.length() <= 0))
                {
                    response = errorJson(2);
                    break;
                }

                int limitNetState = JsonUtils.optInt(restrictObj, "", 0);
                int limitRoaming = JsonUtils.optInt(restrictObj, "", 0);
                int limitWifiRegular = JsonUtils.optInt(restrictObj, "", 0);

                // The three time-window fields default to -1 when absent, unlike the network
                // flags, which default to 0. All six values go to the task unchanged.
                int excludeHours = JsonUtils.optInt(restrictObj, "", -1);
                int excludeMinutes = JsonUtils.optInt(restrictObj, "", -1);
                int limitDuration = JsonUtils.optInt(restrictObj, "", -1);

                DownloadCallbackTask task = new DownloadCallbackTask(ctxt, path, timeout, id, limitNetState, limitRoaming,
                        limitWifiRegular, excludeHours, excludeMinutes, limitDuration);
                // The task runs asynchronously, so code 0 only means it was queued, not that the
                // download finished.
                TaskExecutor.execute(task);

                response = errorJson(0);
            }
            catch (Throwable e)
            {
            }

        } while (false);
        return response;
    }

}
