/*
 * A single static instance gates StatService's page calls: setMode on that instance decides
 * whether the static onResume and onPause forward.
 */
package com.bridatra.android.screenlock.support;

import android.content.Context;

import com.tencent.stat.StatService;

/**
 * Page visits for the statistics service. Its kit's mode 0 stops the reports, any other mode sends
 * them.
 */
public class AnalyticsHelper {
	private static final AnalyticsHelper kit = new AnalyticsHelper();
	private int mode = 1;

	/**
	 * The context is ignored; every caller gets the same instance.
	 */
	public static AnalyticsHelper getKit(Context context) {
		return kit;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public static void onResume(Context context) {
		if (kit.mode != 0) {
			StatService.onResume(context);
		}
	}

	public static void onPause(Context context) {
		if (kit.mode != 0) {
			StatService.onPause(context);
		}
	}
}
