/*
 * Runnable that calls WebAssetsManager.updateIfDue on an executor thread, so the server is asked
 * only when the last check has expired.
 */
package com.bridatra.android.screenlock.umsdk.os.webassets;

import android.content.Context;

final class CheckIfDueTask implements Runnable {

    final Context context;

    CheckIfDueTask(Context ctxt)
    {
        this.context = ctxt;
    }

    @Override
    public void run()
    {
        WebAssetsManager.getInstance().updateIfDue(context);
    }
}
