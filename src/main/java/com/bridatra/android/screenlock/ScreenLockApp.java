/*
 * Runs once per process before any activity, so UserSession and DeviceInfo are set up with the
 * application context before the screens use them.
 */
package com.bridatra.android.screenlock;

import android.app.Application;

import com.bridatra.android.screenlock.support.DeviceInfo;
import com.bridatra.android.screenlock.util.store.UserSession;

/**
 * Readies what the screens expect before any of them runs: the saved user's store and the device
 * id's context.
 */
public class ScreenLockApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UserSession.getInstance(this);
        DeviceInfo.init(this);
    }
}
