/*
 * Builds a request payload string from a JsCallInfo and a type code, or returns null. Incomplete
 * info yields null. Counts 3, 24 and 2 go through ReportBuilder with a JSON extra taken from the
 * action name. Every other count goes through AdRequestBuilder.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.preload;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.report.AdRequestBuilder;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.core.report.request.ReportBuilder;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.core.report.request.ReportIdentity;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PayloadBuilder {

    /**
     * Count 3 takes its two identity values from ReportIdentity with version "6.1.0"; any other
     * count takes them from the info's page and icon URLs with "6.0.0". For example, count 24 uses
     * the URLs, then the ReportBuilder path.
     */
    public static String buildPayload(Context context, JsCallInfo info,
            int type) {
        String payload = null;
        if (info.isComplete()) {
            String version = null;
            String appKey = null;
            String icon = null;
            if (3 == info.getCount()) {
                version = "6.1.0";
                appKey = ReportIdentity.getAppId();
                icon = ReportIdentity.getAppKey();
            } else {
                version = "6.0.0";
                appKey = info.getPageUrl();
                icon = info.getIconUrl();
            }
            // The action name must parse as a JSON object. If it does not, extra stays null and
            // the method returns null instead of a payload.
            if (3 == info.getCount() || 24 == info.getCount()
                    || 2 == info.getCount()) {
                JSONObject extra = null;
                try {
                    extra = new JSONObject(info.getActionName());
                    extra.put("", type);
                } catch (JSONException e) {
                }
                if (null != extra) {
                    payload = ReportBuilder.buildRequest(context,
                            info.getTitle(), extra, info.getCount(), appKey,
                            icon, 1, version);
                }
            } else {
                // Counts outside 3, 24 and 2 give info and type straight to AdRequestBuilder. For
                // example, count 5 takes this path.
                payload = AdRequestBuilder
                        .buildAdRequestWithCode(context, info, type);
            }
        }
        return payload;
    }

}
