/*
 * Lazily creates one shared KeyValueStore backed by AdCacheHolder's temp cache and sends string
 * reads and writes through it. Both access methods call ensureStore first. If anything throws,
 * they return the default value or false.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import android.content.Context;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache.AdCacheHolder;
import com.bridatra.android.screenlock.umsdk.libs.prefs.KeyValueStore;

public class JsCacheStore {
	/**
	 * Built on first use and then shared by every call, so a context passed in later calls is not
	 * used to build it again.
	 */
	private static KeyValueStore store = null;

	public static String readValue(Context context, String key, String defaultValue) {
		String str = defaultValue;
		try {
			ensureStore(context);
			str = store.getString(key, defaultValue);
		} catch (Throwable t) {
		}
		return str;
	}

	/**
	 * Synchronized so that two first callers cannot each build a store. readValue and writeValue
	 * read store only after this method returns.
	 */
	private static synchronized void ensureStore(Context context) {
		if (store == null) {
			String name = "android".trim() + "";
			store = new KeyValueStore(name, AdCacheHolder.getTempCache(context));
		}
	}

	public static boolean writeValue(Context context, String key, String value, long expiration) {
		boolean result = false;
		try {
			ensureStore(context);
			result = store.putString(key, value, expiration);
		} catch (Throwable t) {
		}
		return result;
	}
}
