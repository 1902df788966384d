/*
 * Static string get and put helpers over one lazily created KeyValueStore, where each key is
 * replaced by its digest before use. A blank key, a blank digest, a null value or any exception
 * leaves the default value or false as the result.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.AdsConfigStrings;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache.AdCacheHolder;
import com.bridatra.android.screenlock.umsdk.libs.prefs.KeyValueStore;
import com.bridatra.android.screenlock.umsdk.libs.common.crypto.DigestUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

/**
 * 字符串记录的存取操作类，键经过摘要后保存在KeyValueStore中
 */
public class CacheUtil {

	/**
	 * Shared by both methods; if construction throws it stays null, and the next call builds it
	 * again.
	 */
	private static KeyValueStore store = null;
	private synchronized static KeyValueStore getStore(Context context)
	{
		try {

			if ( store == null ) {
				store = new KeyValueStore( AdsConfigStrings.getKeyValueStoreName(),
						AdCacheHolder.getFileCache( context ) );
			}
		} catch (Throwable e) {
			//忽略错误
		}

		return store;
	}

	/**
	 *
	 * @param key 不能为空
	 * @return 已保存的值，否则为默认值
	 */
	public static String getString (Context context, String key, String defaultValue) {
		String value = defaultValue;
		try {
			String k = StringUtils.trimOrNull( key );
			if ( k != null ){
				// The digest is taken of the original key, not the trimmed k, so the trim only
				// decides whether to go on.
				k = DigestUtils.digest(key);
				if ( !StringUtils.isAnyBlank( new String[]{ k } ) ){
					value = getStore( context ).getValue( k, value );
				}
			}
		} catch (Throwable e) {
			//忽略错误
		}

		return value;
	}

	/**
	 *
	 * @param key 不能为空
	 * @param value 不能为空
	 * @param validTimeMs 记录缓存时间
	 * @return 是否保存成功
	 */
	public static boolean putString (Context context, String key, String value, long validTimeMs) {
		boolean ok = false;

		try {
			String k = StringUtils.trimOrNull( key );
			if ( k != null ){
				k = DigestUtils.digest(key);
				if ( !StringUtils.isAnyBlank( new String[]{ k } ) ){
					// Empty strings are stored; only a null value is refused.
					if ( value != null ){
						ok = getStore( context ).putValue( k, value, validTimeMs );
					}
				}
			}
		} catch (Throwable e) {
			//忽略错误
		}

		return ok;
	}
}
