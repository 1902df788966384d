/*
 * Runnable created with a Context and a TaskRecord that, on the executor thread, passes both to
 * TaskLauncher.processRecord.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.preload;

import android.content.Context;

final class RecordRunnable implements Runnable {

    RecordRunnable(Context context, TaskRecord record) {
        this.context = context;
        this.record = record;
    }

    public void run() {
        TaskLauncher.processRecord(context, record);
    }

    final Context    context;
    final TaskRecord record;

}
