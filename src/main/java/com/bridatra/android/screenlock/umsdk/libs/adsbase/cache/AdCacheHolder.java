/*
 * Lazily creates and hands out six shared CacheStore instances, one per static field, each built
 * on first request with a name from AdsConfigStrings and a fixed integer setting. Every getter is
 * synchronized on the class, so concurrent first calls build each store only once.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.cache;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.AdsConfigStrings;
import com.bridatra.android.screenlock.umsdk.libs.common.prefs.CacheStore;

public class AdCacheHolder extends CacheStore {
	private static CacheStore primaryCache;
	private static CacheStore secondaryCache;
	private static CacheStore tertiaryCache;
	private static CacheStore fileCache;
	private static CacheStore memoryCache;
	private static CacheStore tempCache;
	
	/**
	 * If construction throws, the error is swallowed and null is returned. The field then stays
	 * null, so the next call tries again; every getter below follows the same pattern.
	 */
	public static synchronized CacheStore getPrimaryCache(Context context) {
		try {
			if (primaryCache == null) {
					primaryCache = new CacheStore(context.getApplicationContext(), AdsConfigStrings.getPrimaryCacheName(), 1);
			}
		} catch (Throwable t) {
		}
		return primaryCache;
	}
	
	public static synchronized CacheStore getSecondaryCache(Context context) {
		try {
			if (secondaryCache == null) {
				secondaryCache = new CacheStore(context.getApplicationContext(), AdsConfigStrings.getSecondaryCacheName(), 1);
			}
		} catch (Throwable t) {
		}
		return secondaryCache;
	}
	
	public static synchronized CacheStore getTertiaryCache(Context context) {
		try {
			if (tertiaryCache == null) {
				tertiaryCache = new CacheStore(context.getApplicationContext(), AdsConfigStrings.getTertiaryCacheName(), 5);
			}
		} catch (Throwable t) {
		}
		return tertiaryCache;
	}
	
	
	/**
	 * Unlike the primary, secondary, tertiary and temp stores, this store and the memory store are
	 * built with the caller's context as given, not its application context.
	 */
	public static synchronized CacheStore getFileCache(Context context) {
		try{
			if(fileCache == null){
				fileCache = new CacheStore(context, AdsConfigStrings.getFileCacheName(), 2);
			}
		}
		catch(Throwable e){
		}
		return fileCache;
	}
	
	public static synchronized CacheStore getMemoryCache(Context context) {
		try{
			if(memoryCache == null){
				memoryCache = new CacheStore(context, AdsConfigStrings.getMemoryCacheName(), 3);
			}
		}
		catch(Throwable e){
		}
		return memoryCache;
	}
	
	public static synchronized CacheStore getTempCache(Context context) {
		try{
			if(tempCache == null){
				tempCache = new CacheStore(context.getApplicationContext(), AdsConfigStrings.getTempCacheName(), 1);
			}
		}
		catch(Throwable e){
		}
		return tempCache;
	}
	
	/**
	 * Passes a null context, a null name and zero to the parent; the static accessors never use
	 * instances of this class.
	 */
	protected AdCacheHolder() {
		super(null, null, 0);
	}

}
