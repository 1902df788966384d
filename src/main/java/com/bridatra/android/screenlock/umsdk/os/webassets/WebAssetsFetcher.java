/*
 * Asks the server whether a newer web-assets package exists for the given installed version,
 * trying up to three times. It encodes the version into a request parameter and builds the report
 * URL through AdRequestBuilder. Requests carry a header and a capped response size. The first
 * reply that parses as JSON becomes a LocalWebAssetsRespModel and records the check time through
 * WebAssetsStore, which isCheckDue reads later. The method returns null if every attempt fails or
 * anything throws.
 */
package com.bridatra.android.screenlock.umsdk.os.webassets;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.report.AdRequestBuilder;
import com.bridatra.android.screenlock.umsdk.libs.core.net.http.HttpClient;
import com.bridatra.android.screenlock.umsdk.libs.util.codec.TextEncoder;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.net.http.options.RequestOptions;
import com.bridatra.android.screenlock.umsdk.os.keys.ComposedKeys;
import com.bridatra.android.screenlock.umsdk.os.keys.KeyNames;

import org.json.JSONObject;

class WebAssetsFetcher {

    private Context appContext = null;

    WebAssetsFetcher(Context ctxt)
    {
        // Only the application context is kept, so the fetcher does not hold on to the caller's
        // context.
        this.appContext = ctxt.getApplicationContext();
    }

    LocalWebAssetsRespModel fetch(int version)
    {
        LocalWebAssetsRespModel respModel = null;
        do
        {
            try
            {
                StringBuffer sb = new StringBuffer(512);
                sb.append("".trim() + "");
                sb.append(version);
                // The version travels as an encoded parameter string. For example, version 3 is
                // appended after the fixed text and the result is passed through TextEncoder.
                String dummyParam = TextEncoder.encode(sb.toString());

                String reportUrl = AdRequestBuilder.buildReport(appContext, ComposedKeys.getWebAssetsReportKey(), dummyParam, 610);
                String headerValue = "";
                RequestOptions httpOpts = new RequestOptions();
                httpOpts.setHeaderValue(headerValue);
                httpOpts.setHeaderName(KeyNames.getRequestHeaderName());
                httpOpts.setMaxResponseSize(610);

                final int MAX_RETRY = 3;
                int retryNum = 0;
                // A blank or unparseable reply still uses up an attempt. After three such failures
                // the loop ends with respModel still null.
                while (retryNum < MAX_RETRY)
                {
                    retryNum += 1;

                    String respContent = HttpClient.request(appContext, reportUrl, httpOpts);
                    if (StringUtils.isAnyBlank(respContent))
                        continue;

                    JSONObject respJson = JsonUtils.parseObject(respContent);
                    if (null == respJson)
                        continue;

                    respModel = new LocalWebAssetsRespModel();
                    // The code defaults to -1 when absent, which WebAssetsManager treats as
                    // failure.
                    respModel.code = JsonUtils.optInt(respJson, "", -1);

                    JSONObject dataJson = JsonUtils.optJsonObject(respJson, "", null);
                    // The version defaults to 0, and the URL and digest to null, when the data
                    // object lacks them.
                    respModel.version = JsonUtils.optInt(dataJson, "".trim() + "", 0);
                    respModel.url = JsonUtils.optString(dataJson, "", null);
                    respModel.digest = JsonUtils.optString(dataJson, "", null);

                    // The check time is saved only once a reply parses, so failed attempts leave
                    // the next isCheckDue call returning true.
                    WebAssetsStore.saveCheckTime(appContext, System.currentTimeMillis());

                    break;
                }

            }
            catch (Throwable e)
            {
            }

        } while (false);
        return respModel;
    }
}
