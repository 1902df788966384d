/*
 * Runs one ad request off the UI thread through AsyncTask, with doInBackground handing off to
 * requestAd. requestAd sends a JSON request carrying the ad type and reads an integer code from
 * the response. It reports the outcome three ways: flags on the shared VideoAdManager, the
 * optional listener, and the manager's handler. On success the request time and response are saved
 * before the listener or handler hear of it. The post-execute and cancel hooks only pass through
 * to the AsyncTask defaults.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bridatra.android.screenlock.umsdk.strings.AdEventLogger;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.support.log.Logger;
import com.bridatra.android.screenlock.umsdk.video.listener.VideoAdRequestListener;

import org.json.JSONObject;

public class AdRequestTask extends AsyncTask {
    VideoAdRequestListener listener;
    Context context = null;
    private boolean forceRefresh = false;
    private int adType = -1;
    VideoAdManager manager = null;

    /**
     * The boolean z is accepted but not stored; adType goes into the request and forceRefresh is
     * passed on to saveAdData.
     */
    public AdRequestTask(VideoAdManager videoAdManager, Context context, int adType, boolean z, boolean forceRefresh, VideoAdRequestListener videoAdRequestListener) {
        this.manager = videoAdManager;
        this.context = context;
        this.adType = adType;
        this.forceRefresh = forceRefresh;
        this.listener = videoAdRequestListener;
    }

    protected String requestAd(Void... params) {
        int code;
        long requestTime;
        String response = "";
        try {
            // Raised before any network work so code reading manager.loading sees the request in
            // flight; it is lowered after the try, which the catch path also reaches.
            this.manager.loading = true;
            JSONObject request = new JSONObject();
            request.put(new StringBuilder(String.valueOf("")).append("").toString().trim(), this.adType);
            // A response without the code yields -1, so it counts as a failure below.
            code = JsonUtils.optInt(JsonUtils.parseObject(response = AdEventLogger.sendRequest(this.context, request)), "", -1);
            // Failure when the response is blank or the code is anything but 0: code -3312 sets
            // retryLater, -2007 sets networkError, and any other code, such as -1, sets neither.
            if (StringUtils.isAnyBlank(response) || code != 0) {
                if (code == -3312) {
                    this.manager.retryLater = true;
                } else if (code == -2007) {
                    this.manager.networkError = true;
                }
                Logger.d("request data failed. error code: " + code);
                if (this.listener != null) {
                    this.listener.onRequestFail(code);
                }
                if (this.manager.handler != null) {
                    // The raw error code becomes the message's what value.
                    this.manager.handler.sendEmptyMessage(code);
                }
            } else {
                Logger.d("request data success");
                requestTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = this.context.getSharedPreferences(this.manager.prefsName, Context.MODE_PRIVATE).edit();
                editor.putLong("req_time", requestTime);
                // commit writes synchronously, which is acceptable here because this runs on the
                // background thread.
                editor.commit();
                this.manager.saveAdData(this.context, response, this.adType, this.forceRefresh);
                // The flags are reset only on success, so after a -3312 failure and then a -2007
                // failure both retryLater and networkError are true until a request succeeds.
                this.manager.retryLater = false;
                this.manager.networkError = false;
                if (this.listener != null) {
                    this.listener.onRequestSucceed();
                }
                if (this.manager.handler != null) {
                    this.manager.handler.sendEmptyMessage(10);
                }
            }
        } catch (Throwable th) {
            // Any Throwable, including one from saveAdData or from the success listener itself, is
            // reported as code -1, so a throwing onRequestSucceed is followed by
            // onRequestFail(-1).
            if (this.listener != null) {
                this.listener.onRequestFail(-1);
            }
            if (this.manager.handler != null) {
                this.manager.handler.sendEmptyMessage(-1);
            }
        }
        this.manager.loading = false;
        return response;
    }

    protected void finishRequest(String response) {
        super.onPostExecute(response);
    }

    protected void cancelRequest(String response) {
        super.onCancelled(response);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestAd((Void[]) params);
    }

    @Override
    protected void onCancelled(Object result) {
        cancelRequest((String) result);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishRequest((String) result);
    }
}
