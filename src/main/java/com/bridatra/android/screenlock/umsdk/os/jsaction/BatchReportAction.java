/*
 * Registers a batch of callback targets with BatchCallbackNotifier under one id, on behalf of a
 * JavaScript bridge call. It reads an id, a comma-separated URL list and a path type from the
 * request parameters. For path type 1, each entry is first rewritten into a file URL under the
 * cached directory value. The reply is success code 0 once registration is done, or null if
 * reading, rewriting or registering threw.
 */
package com.bridatra.android.screenlock.umsdk.os.jsaction;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCacheHelper;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.os.BatchCallbackNotifier;

import org.json.JSONObject;

public final class BatchReportAction extends ParamsJsonHandler {

    @Override
    protected JSONObject buildResponse(Bridge bridge, BridgeHost host, JSONObject params)
    {
        JSONObject response = null;
        do
        {
            try
            {
                String id = JsonUtils.optString(params, "", null);
                String urls = JsonUtils.optString(params, "", null);
                int pathType = JsonUtils.optInt(params, "", 0);

                // Path type 1 rewrites each comma-separated entry. For example, "a.js,b.js"
                // becomes prefix+dir+"a.js," followed by prefix+dir+"b.js,", and the substring
                // then drops the trailing comma. A null URL list makes split throw, so the handler
                // returns null.
                if (1 == pathType)
                {
                    StringBuilder sb = new StringBuilder();
                    String[] urlArr = urls.split(",");
                    for (String url : urlArr)
                    {
                        sb.append(StringUtils.getFilePrefix()).append(JsCacheHelper.getCachedValue(bridge.getContext(), 3)).append(url).append(",");
                    }
                    urls = sb.substring(0, sb.length() - 1);
                }

                BatchCallbackNotifier.getInstance().addCallbacks(urls, id);
            }
            catch (Throwable e)
            {
                // Any failure above skips building the success reply, so the caller receives null
                // instead of code 0.
                break;
            }

            try
            {
                response = errorJson(0);
            }
            catch (Throwable e)
            {
            }

        } while (false);
        return response;
    }

}
