/*
 * Receives ShareSDK results for shares started from the share panel. Completion does nothing,
 * cancel logs an info line, and errors log the throwable, both under the "test" tag; nothing is
 * shown to the user.
 */
package com.bridatra.android.screenlock.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import com.bridatra.android.screenlock.util.store.AppLog;

class ShareListener implements PlatformActionListener {
    final ApprenticeFragment fragment;

    ShareListener(ApprenticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> result) {

    }

    @Override
    public void onCancel(Platform platform, int action) {
        AppLog.info( "test", "share canel" );
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        AppLog.error( "test", "share error", t );
    }
}
