/*
 * Process-wide singleton. The Context argument to getInstance is not kept, and init takes the
 * credentials without storing or checking them.
 */
package com.bridatra.android.screenlock.umsdk;

import android.content.Context;

/**
 * Where the app gives the SDK its credentials once; the ad network's stand-in asks for none.
 */
public class AdManager {
    private static AdManager instance;

    /**
     * Only the first call creates the instance. The method is synchronized so that two threads
     * cannot create two instances.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(String appId, String appSecret, boolean testMode) {
    }
}
