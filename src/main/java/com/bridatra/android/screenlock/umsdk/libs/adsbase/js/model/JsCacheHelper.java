package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import android.content.Context;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

public class JsCacheHelper {
	public static String getCachedValue(Context paramContext, int paramInt) {
		String str = null;
		try {
			if (paramContext == null)
				return str;
			paramContext = paramContext.getApplicationContext();
			switch (paramInt) {
			default:
				break;
			case 3:
				str = JsCacheStore.readValue(paramContext, "asdfghijklmn", null);
				break;
			case 2:
				str = JsCacheStore.readValue(paramContext, "asdfghijklmno", null);
				break;
			}
		} catch (Throwable localThrowable) {
		}
		return str;
	}

	public static boolean putCachedValue(Context paramContext, int paramInt, String paramString) {
		boolean result = false;
		try {
			if (paramContext == null)
				return result;
			paramContext = paramContext.getApplicationContext();
			if (StringUtils.isAnyBlank(new String[] { paramString }))
				return result;

			switch (paramInt) {
			default:
				break;

			case 3:
				result = JsCacheStore.writeValue(paramContext, "asdfghijklmn", paramString, -1L);
				break;
			case 2:
				result = JsCacheStore.writeValue(paramContext, "asdfghijklmno", paramString, -1L);
				break;
			}

		} catch (Throwable localThrowable) {

		}
		return result;
	}
}
