/*
 * Registers a callback path for points events with JsPointsNotifier and replies with the current
 * points summary from PointsStatistics. Registration errors are swallowed, so the summary reply is
 * still built when registering fails. Only a failure while building the reply yields null.
 */
package com.bridatra.android.screenlock.umsdk.os.jsaction;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCacheHelper;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.os.points.JsPointsNotifier;
import com.bridatra.android.screenlock.umsdk.os.points.PointsStatistics;

import org.json.JSONObject;

public final class ReportEventAction extends ParamsJsonHandler {

    @Override
    protected JSONObject buildResponse(Bridge bridge, BridgeHost host, JSONObject params)
    {
        JSONObject response = null;
        do
        {
            try
            {
                String id = JsonUtils.optString(params, "", null);
                String path = JsonUtils.optString(params, "", null);
                int pathType = JsonUtils.optInt(params, "", 0);

                // Path type 1 resolves a relative path to the file prefix plus the cached
                // directory plus the path. Other types register the path as given.
                if (1 == pathType)
                {
                    String cachePath = JsCacheHelper.getCachedValue(bridge.getContext(), 3);
                    path = cachePath + path;
                    path = StringUtils.getFilePrefix() + path;
                }

                JsPointsNotifier.getInstance().addCallback(path, id);
            }
            catch (Throwable e)
            {
            }

            // This block runs even when registration threw, so the caller still gets the summary.
            try
            {
                response = errorJson(0);

                JSONObject data = new JSONObject();
                PointsStatistics pointsStatistics = PointsStatistics.getInstance(bridge.getContext());
                // The summary is nested in a data object inside the code-0 reply.
                data.put("", pointsStatistics.getSummary());
                response.put("", data);
            }
            catch (Throwable e)
            {
                // A partial reply is discarded, so the caller never sees code 0 without the
                // summary data.
                response = null;
            }

        } while (false);
        return response;
    }

}
