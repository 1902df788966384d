package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.AdsConfigStrings;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache.AdCacheHolder;
import com.bridatra.android.screenlock.umsdk.libs.common.cache.PrefsStore;
import com.bridatra.android.screenlock.umsdk.libs.common.crypto.DigestUtils;

/**
 * Keys are digested before use. The store is backed by AdCacheHolder.getMemoryCache.
 */
public class EntryCacheUtil {

	private static PrefsStore store = null;

	/**
	 * Same lazy pattern as CacheUtil. A failed construction yields null, which callers' catches
	 * absorb, and is retried on the next call.
	 */
	private synchronized static PrefsStore getStore(Context context)
	{
		try {

			if ( store == null ) {
				store = new PrefsStore( context, AdsConfigStrings.getEntryStoreName(),
						AdCacheHolder.getMemoryCache( context ), 0 );
			}
		} catch (Throwable e) {
			//忽略错误
		}

		return store;
	}

	/**
	 *
	 * @param context should not null
	 * @param key should not null
	 * @return 缓存的值，不存在时为null
	 */
	public static String getEntryValue (Context context, String key) {
		String value = null;

		try {
			// There is no trimming or blank check here, so an empty key is still digested and
			// looked up.
			if ( context != null && key != null ){
				String k = DigestUtils.digest( key );
				PlainCacheEntry ce = new PlainCacheEntry( k );
				// Gives the entry's value only when contains reports a hit, otherwise null.
				if ( getStore( context ).contains( ce ) ){
					value = ce.getValue();
				}
			}
		} catch (Throwable e) {
			//忽略错误
		}

		return value;
	}

	/**
	 *
	 * @param context should not null
	 * @param key should not null
	 * @param value should not null
	 * @param validTimeMs 记录缓存时间
	 * @return 是否保存成功
	 */
	public static boolean putEntryValue (Context context, String key, String value, long validTimeMs) {
		boolean ok = false;

		try {
			if ( context != null && key != null && value != null ){
				String k = DigestUtils.digest( key );
				// The lookup in getEntryValue uses the constructor with the -1 valid time. Only
				// writes carry validTimeMs.
				PlainCacheEntry ce = new PlainCacheEntry( k, validTimeMs );
				ce.setValue( value );
				ok = getStore( context ).put( ce );
			}
		} catch (Throwable e) {
			//忽略错误
		}

		return ok;
	}
}
