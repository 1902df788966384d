/*
 * Static helpers for work on the UI thread: a check of which thread the caller is on, and one
 * shared Handler for posting to the main thread.
 */
package com.bridatra.android.screenlock.umsdk.libs.common.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread: whether the caller is on it, and a Handler that posts to it.
 */
public class MainThread {
    private static Handler handler;

    public static boolean isMainThread() {
        // A thread without a Looper gets null here, which never equals the main Looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            // Bound explicitly to the main Looper, so posts run on the UI thread whichever thread
            // first asks for the handler.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
