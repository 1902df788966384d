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

    public AdRequestTask(VideoAdManager videoAdManager, Context context, int i, boolean z, boolean z2, VideoAdRequestListener videoAdRequestListener) {
        this.manager = videoAdManager;
        this.context = context;
        this.adType = i;
        this.forceRefresh = z2;
        this.listener = videoAdRequestListener;
    }

    protected String requestAd(Void... voidArr) {
        int optInt;
        long currentTimeMillis;
        String str = "";
        try {
            this.manager.loading = true;
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(new StringBuilder(String.valueOf("")).append("").toString().trim(), this.adType);
            optInt = JsonUtils.optInt(JsonUtils.parseObject(str = AdEventLogger.sendRequest(this.context, jSONObject)), "", -1);
            if (StringUtils.isAnyBlank(new String[]{str}) || optInt != 0) {
                if (optInt == -3312) {
                    this.manager.retryLater = true;
                } else if (optInt == -2007) {
                    this.manager.networkError = true;
                }
                Logger.d(new StringBuilder(String.valueOf("request data failed. error code: ")).append(optInt).toString());
                if (this.listener != null) {
                    this.listener.onRequestFail(optInt);
                }
                if (this.manager.handler != null) {
                    this.manager.handler.sendEmptyMessage(optInt);
                }
            } else {
                Logger.d("request data success");
                currentTimeMillis = System.currentTimeMillis();
                SharedPreferences.Editor edit = this.context.getSharedPreferences(this.manager.prefsName, 0).edit();
                edit.putLong("req_time", currentTimeMillis);
                edit.commit();
                this.manager.saveAdData(this.context, str, this.adType, this.forceRefresh);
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
            if (this.listener != null) {
                this.listener.onRequestFail(-1);
            }
            if (this.manager.handler != null) {
                this.manager.handler.sendEmptyMessage(-1);
            }
        }
        this.manager.loading = false;
        return str;
    }

    protected void finishRequest(String str) {
        super.onPostExecute(str);
    }

    protected void cancelRequest(String str) {
        super.onCancelled(str);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return requestAd((Void[]) objArr);
    }

    @Override
    protected void onCancelled(Object str) {
        cancelRequest((String) str);
    }

    @Override
    protected void onPostExecute(Object obj) {
        finishRequest((String) obj);
    }
}
