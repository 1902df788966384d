/*
 * Reads and writes two cached string values through JsCacheStore, with an integer type choosing
 * which one. Types 2 and 3 each map to their own fixed key, and any other type reads as null and
 * writes nothing. Every exception is swallowed, so callers get null or false instead.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import android.content.Context;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

public class JsCacheHelper {
	public static String getCachedValue(Context context, int type) {
		String str = null;
		try {
			if (context == null)
				return str;
			// Only the application context is passed on to JsCacheStore, whatever kind of context
			// the caller supplied.
			context = context.getApplicationContext();
			switch (type) {
			default:
				break;
			case 3:
				str = JsCacheStore.readValue(context, "asdfghijklmn", null);
				break;
			case 2:
				str = JsCacheStore.readValue(context, "asdfghijklmno", null);
				break;
			}
		} catch (Throwable t) {
		}
		return str;
	}

	public static boolean putCachedValue(Context context, int type, String value) {
		boolean result = false;
		try {
			if (context == null)
				return result;
			context = context.getApplicationContext();
			// A blank value is refused before any write, so this method never replaces a cached
			// entry with a blank one, and the result stays false.
			if (StringUtils.isAnyBlank(value))
				return result;

			switch (type) {
			default:
				break;

			case 3:
				// -1L is passed through as the expiration, and KeyValueStore.putString decides
				// what it means.
				result = JsCacheStore.writeValue(context, "asdfghijklmn", value, -1L);
				break;
			case 2:
				result = JsCacheStore.writeValue(context, "asdfghijklmno", value, -1L);
				break;
			}

		} catch (Throwable t) {

		}
		return result;
	}
}
