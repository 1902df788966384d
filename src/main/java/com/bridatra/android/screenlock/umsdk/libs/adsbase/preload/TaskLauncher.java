/*
 * Static entry points that start preload work, either on the calling thread or through
 * TaskExecutor by wrapping the arguments in FlushRunnable, RecordRunnable or TypesRunnable. Each
 * synchronous method first swaps in the application Context, then swallows any Throwable from the
 * work it starts, so callers never see failures. The asynchronous variants pass the Context on
 * unchanged; the conversion happens later on the worker thread.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.preload;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallInfo;
import com.bridatra.android.screenlock.umsdk.libs.sdk.TaskExecutor;

public class TaskLauncher {

    public static void process(Context context) {
        try {
            // If getApplicationContext throws, for example on a null Context, the original
            // argument is kept.
            context = context.getApplicationContext();
        } catch (Throwable e) {
        }
        // Maintenance runs only while the dispatcher is not processing its queue.
        if (!TaskDispatcher.getInstance(context).isRunning()) {
            try {
                CacheMaintenance maintenance = new CacheMaintenance(context);
                maintenance.runMaintenance();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Preloads for one stored record on the calling thread.
     */
    public static void processRecord(Context context, TaskRecord record) {
        try {
            context = context.getApplicationContext();
        } catch (Throwable e) {
        }
        try {
            AdPreloader preloader = new AdPreloader(context, record);
            preloader.preloadAds();
        } catch (Throwable e) {
        }
    }

    /**
     * Despite its name this runs asynchronously: the single type is wrapped in a one-element array
     * and goes through processTypesAsync.
     */
    public static void processType(Context context, JsCallInfo info, int type) {
        processTypesAsync(context, info, new int[] { type });
    }

    /**
     * Synchronous counterpart of processTypesAsync; it preloads for every type in the array using
     * the JsCallInfo.
     */
    public static void processTypes(Context context, JsCallInfo info,
            int[] types) {
        try {
            context = context.getApplicationContext();
        } catch (Throwable e) {
        }
        try {
            AdPreloader preloader = new AdPreloader(context, info, types);
            preloader.preloadAds();
        } catch (Throwable e) {
        }
    }

    /**
     * Schedules process on TaskExecutor and returns without waiting.
     */
    public static void processAsync(Context context) {
        TaskExecutor.execute(new FlushRunnable(context));
    }

    public static void processRecordAsync(Context context, TaskRecord record) {
        TaskExecutor.execute(new RecordRunnable(context, record));
    }

    public static void processTypesAsync(final Context context,
            final JsCallInfo info, final int[] types) {
        TaskExecutor.execute(new TypesRunnable(context, info, types));
    }

}
