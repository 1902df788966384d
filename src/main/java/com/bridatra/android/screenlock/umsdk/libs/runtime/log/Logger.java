/*
 * Static wrappers around android.util.Log that put every message under one tag, so the SDK's
 * output can be filtered together.
 */
package com.bridatra.android.screenlock.umsdk.libs.runtime.log;

import android.util.Log;

/**
 * The SDK's log.
 */
public class Logger {
    private static final String TAG = "umsdk";

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(Throwable t) {
        // Uses the throwable's toString as the message, which is "null" when t is null.
        Log.e(TAG, String.valueOf(t), t);
    }
}
