/*
 * Forwards each ShareSDK callback to activity.handler as an empty message, so the callback's
 * thread never touches views. The platform, action and result are dropped; only the outcome code
 * travels.
 */
package com.bridatra.android.screenlock.activity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Passes the share's result to the browser's handler: 1 done, 2 failed, 3 cancelled.
 */
class BrowserShareListener implements PlatformActionListener {
    final BrowserActivity activity;

    BrowserShareListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // These codes must match the cases in BrowserShareHandler; changing only one side makes
        // the toast disappear.
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        activity.handler.sendEmptyMessage(3);
    }
}
