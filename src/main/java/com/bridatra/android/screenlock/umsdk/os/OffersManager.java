/*
 * Singleton holding the offer wall's points settings in memory only. The values last as long as
 * the process and are not saved anywhere.
 */
package com.bridatra.android.screenlock.umsdk.os;

import android.content.Context;

/**
 * The offer wall's points settings: the app's own user id for the wall, and whether points are
 * confirmed by the app's server.
 */
public class OffersManager {
    private static OffersManager instance;
    /**
     * Null until setCustomUserId is called, and null again after onAppExit.
     */
    private String customUserId;
    /**
     * False until set. onAppExit clears only the user id and leaves this flag as it is.
     */
    private boolean usingServerCallBack;

    public static synchronized OffersManager getInstance(Context context) {
        if (instance == null) {
            instance = new OffersManager();
        }
        return instance;
    }

    public void setCustomUserId(String userId) {
        customUserId = userId;
    }

    public String getCustomUserId() {
        return customUserId;
    }

    public void setUsingServerCallBack(boolean using) {
        usingServerCallBack = using;
    }

    public boolean isUsingServerCallBack() {
        return usingServerCallBack;
    }

    /** Forgets the user when the app leaves. */
    public void onAppExit() {
        customUserId = null;
    }
}
