/*
 * Stand-in for Tencent MTA's StatService (an analytics service that can't be had): it keeps the
 * events and page visits it is given, in memory.
 */
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {
    public static final List<String> events = new ArrayList<String>();
    /**
     * Never throws here, unlike Tencent MTA, whose start can fail with MtaSDkException.
     */
    public static void startStatService(Context context, String appKey, String sdkVersion)
            throws MtaSDkException {
    }

    public static void trackCustomEvent(Context context, String event, String... args) {
        events.add(event);
    }

    public static void onResume(Context context) {
        events.add("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        events.add("pause " + context.getClass().getSimpleName());
    }
}
