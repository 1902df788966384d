/*
 * Runnable that calls WebAssetsManager.updateNow on an executor thread, so the server is asked
 * regardless of when the last check happened.
 */
package com.bridatra.android.screenlock.umsdk.os.webassets;

import android.content.Context;

final class CheckNowTask implements Runnable {

    final Context context;

    CheckNowTask(Context ctxt)
    {
        this.context = ctxt;
    }

    @Override
    public void run()
    {
        WebAssetsManager.getInstance().updateNow(context);
    }
}
