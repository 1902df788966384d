/*
 * Carries an ad request's outcome back into VideoActivity. Failures are posted to the main looper
 * and turned into a status there. Success runs on the caller's thread: it copies the loaded ad
 * data into the activity and loads it into the video info, then either shows the ad or sets status
 * 5.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.os.Handler;
import android.os.Looper;

import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.video.listener.VideoAdRequestListener;

import org.json.JSONObject;

class AdRequestCallback implements VideoAdRequestListener {
    final VideoActivity activity;

    AdRequestCallback(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onRequestFail(int errorCode) {
        new Handler(Looper.getMainLooper()).post(new RequestFailRunnable(this, errorCode));
    }

    @Override
    public void onRequestSucceed() {
        this.activity.adData = this.activity.adLoader.getAdData();
        this.activity.videoInfo.load(this.activity.adData);
        if (JsonUtils.optString((JSONObject) this.activity.adData, "", (String) null) != null) {
            this.activity.showAd();
        } else {
            this.activity.setStatus(5);
        }
    }
}
