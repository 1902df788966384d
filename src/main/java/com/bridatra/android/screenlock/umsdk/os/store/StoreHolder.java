/*
 * Keeps one PreferenceFile for the process, built from the application context on first request.
 * Because the method is synchronized, concurrent first calls create only one instance. If
 * construction throws, null is returned, and the next call tries again.
 */
package com.bridatra.android.screenlock.umsdk.os.store;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache.AdCacheHolder;
import com.bridatra.android.screenlock.umsdk.libs.common.prefs.PreferenceFile;
import com.bridatra.android.screenlock.umsdk.os.keys.KeyNames;

/**
 * Lazily creates the shared preference file used by the SDK.
 */
public class StoreHolder extends AdCacheHolder {
	private static PreferenceFile store;

	public static synchronized PreferenceFile getStore(Context ctx) {
		try {
			if (store == null) {
				store = new PreferenceFile(ctx.getApplicationContext(), KeyNames.getKeyT(), 1);
			}
		} catch (Throwable ignore) {
		}
		return store;
	}

}
