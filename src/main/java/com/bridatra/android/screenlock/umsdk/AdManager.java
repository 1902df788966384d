package com.bridatra.android.screenlock.umsdk;

import android.content.Context;

/**
 * The SDK's credentials, given once by the app.
 */
public class AdManager {
    private static AdManager instance;
    private String appId;
    private String appSecret;
    private boolean testMode;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(String appId, String appSecret, boolean testMode) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.testMode = testMode;
    }
}
