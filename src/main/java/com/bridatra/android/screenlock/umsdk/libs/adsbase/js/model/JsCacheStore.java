package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import android.content.Context;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache.AdCacheHolder;
import com.bridatra.android.screenlock.umsdk.libs.prefs.KeyValueStore;

public class JsCacheStore {
	private static KeyValueStore store = null;

	public static String readValue(Context paramContext, String paramString1, String paramString2) {
		String str = paramString2;
		try {
			ensureStore(paramContext);
			str = store.getString(paramString1, paramString2);
		} catch (Throwable localThrowable) {
		}
		return str;
	}

	private static synchronized void ensureStore(Context paramContext) {
		if (store == null) {
			String name = "android".trim() + "";
			store = new KeyValueStore(name, AdCacheHolder.getTempCache(paramContext));
		}
	}

	public static boolean writeValue(Context paramContext, String paramString1, String paramString2, long paramLong) {
		boolean result = false;
		try {
			ensureStore(paramContext);
			result = store.putString(paramString1, paramString2, paramLong);
		} catch (Throwable localThrowable) {
		}
		return result;
	}
}
