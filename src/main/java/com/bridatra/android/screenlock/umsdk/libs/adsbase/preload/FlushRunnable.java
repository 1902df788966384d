/*
 * Runnable that keeps a Context and, when an executor thread runs it, passes it to
 * TaskLauncher.process.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.preload;

import android.content.Context;

final class FlushRunnable implements Runnable {

    FlushRunnable(Context context) {
        this.context = context;
    }

    public void run() {
        TaskLauncher.process(context);
    }

    final Context context;

}
