/*
 * Keeps a single store of AdConfigEntry objects, backed by the primary cache from AdCacheHolder,
 * and creates, saves and removes entries by package name.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.config;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.common.digest.DigestUtils;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.AdsConfigStrings;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache.AdCacheHolder;
import com.bridatra.android.screenlock.umsdk.libs.common.prefs.EntryStore;

public class AdConfigManager extends EntryStore{

	private static AdConfigManager mInstance;
	
	public AdConfigManager(Context context) {
		super(context, AdsConfigStrings.getConfigStoreName(), AdCacheHolder.getPrimaryCache(context));
		
	}

	/**
	 * Returns null if construction throws; the field then stays null, so the next call retries.
	 */
	public static synchronized AdConfigManager getInstance(Context context){
		try{
			if(mInstance == null){
				mInstance = new AdConfigManager(context);
			}
		}
		catch(Throwable t){
			
		}
		return mInstance;
	}
	
	/**
	 * Returns null when the package name is blank, because the entry constructor throws, or when
	 * add reports failure.
	 */
	public AdConfigEntry createEntry(Context context, String packageName,
			AdConfigProvider provider) {
		try{
			AdConfigEntry entry = new AdConfigEntry(packageName, provider);
			boolean result = add(entry);
			if(result){
				return entry;
			}
		}
		catch(Throwable t){
			
		}
		return null;
	}
	
	public boolean saveEntry(Context context, AdConfigEntry entry){
		return save(entry);
	}
	
	public boolean removeEntry(String packageName){
		// Digests the name exactly as passed, while entries digest a trimmed name, so the key
		// matches only when no surrounding whitespace is given.
		String k = DigestUtils.digest(packageName);
		return remove(k);
	}
}
