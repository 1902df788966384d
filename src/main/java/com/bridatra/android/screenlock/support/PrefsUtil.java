/*
 * Booleans in the private appPrefs file. Each call looks the file up again by name, so there is
 * nothing to initialise first.
 */
package com.bridatra.android.screenlock.support;

import android.content.Context;

/**
 * App-wide flags, in their own file: UserSession.clearUser() wipes "userInfo", not this one.
 */
public class PrefsUtil {
	private static final String FILE = "appPrefs";

	/** True when the key was never written, so a first launch sees the flag set. */
	public static boolean getPreference(Context context, String key) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, true);
	}

	public static void putPreference(Context context, String key, boolean value) {
		// commit blocks until the value is written, so a read right after sees it.
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
