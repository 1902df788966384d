/*
 * Runnable built by TaskLauncher.processTypesAsync that keeps a Context, a JsCallInfo and an array
 * of type codes, and hands all three to TaskLauncher.processTypes when the executor runs it.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.preload;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallInfo;

final class TypesRunnable implements Runnable {
    TypesRunnable(Context context, JsCallInfo info, int[] types) {
        this.context = context;
        this.info = info;
        this.types = types;
    }

    public void run() {
        TaskLauncher.processTypes(context, info, types);
    }

    final Context    context;
    final JsCallInfo info;
    /**
     * The array is held by reference, so changes the caller makes before the task runs are seen by
     * processTypes.
     */
    final int[]      types;

}
