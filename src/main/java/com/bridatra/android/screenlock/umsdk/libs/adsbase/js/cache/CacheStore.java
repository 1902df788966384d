/*
 * Keeps CacheEntry values in one shared PrefsStore, written one at a time or as an encrypted
 * batch. Every public method catches all Throwables and reports failure as null or false instead
 * of throwing.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.AdsConfigStrings;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache.AdCacheHolder;
import com.bridatra.android.screenlock.umsdk.libs.common.cache.CipherUtils;
import com.bridatra.android.screenlock.umsdk.libs.common.cache.PrefsStore;
import com.bridatra.android.screenlock.umsdk.libs.common.cache.StoreRecord;

import java.util.ArrayList;
import java.util.List;

public class CacheStore extends PrefsStore
{
	private static CacheStore instance;
	
	/**
	 * If construction throws, instance stays null, so this call returns null and the next call
	 * tries to build it again.
	 */
	public static synchronized CacheStore getInstance( Context context )
	{
		try {
			if ( instance == null ){
				instance = new CacheStore( context );
			}
		} catch (Throwable e) {
			//忽略错误
		}
		
		return instance;
	}
	
	public CacheStore( Context context )
	{
		super( context, AdsConfigStrings.getCacheStoreName(), AdCacheHolder.getTertiaryCache( context ), 0 );
	}
	
	public CacheEntry getEntry( String key ){
		CacheEntry entry = null;
		
		try {
			CacheEntry ce = new CacheEntry( key );
			
			// A null or blank key is rejected here, before the store is asked, so getEntry returns
			// null for it.
			if ( ce.isValid() && contains( ce ) ){
				entry = ce;
			}
		} catch (Throwable e) {
			//忽略错误
		}
		
		return entry;
	}
	
	public boolean putEntry( String key, String value, long validTimeMs ){
		boolean ok = false;
		
		try {
			CacheEntry ce = new CacheEntry( key );
			if ( ce.isValid() ){
				ce.setValidTimeMs( validTimeMs );
				ce.setValue( value );
				
				ok = put( ce );
			}
		} catch (Throwable e) {
			//忽略错误
		}
		
		return ok;
	}
	
	/**
	 * Each item must be a CacheEntry. An item that fails the cast, has no value or fails
	 * encryption is skipped on its own. True comes only from the store's batch write of the items
	 * that remain. For example, three entries with one null value produce two records.
	 */
	public boolean putAll( List ls ){
		boolean ok = false;
		
		if (ls == null){
			//参数为空
		}else{
			try {
				if ( ls.size() > 0 ){
					List<StoreRecord> list = null;
					
					for ( int i=0; i<ls.size(); i++ ){
						try{
							CacheEntry ce = (CacheEntry) ls.get( i );
							if ( ce != null ){
								if ( ce.isValid() && ce.getValue() != null ){
									//加密后再缓存
									byte[] data = ce.getValue().getBytes( "UTF-8" );
									
									if ( data != null ){
										data = CipherUtils.encrypt( data, getEncryptionKey(), getEncryptionIv() );
										
										if ( data != null ){
											if ( list == null){
												list = new ArrayList<StoreRecord>();
											}
											
											StoreRecord rec = new StoreRecord( ce.getCacheKey(),
													data, ce.getValidCacheTime_ms() );
											
											list.add( rec );
										}
									}
								}
							}
						}catch( Throwable e ){
							//跳过出错的记录
						}
					}
					
					// The list is created only when the first record is ready, so null here means
					// no item survived and false is returned without touching the store.
					if ( list == null){
						//没有可缓存的记录
					}else{
						if ( list.size() > 0 ){
							ok = getStore().putAll( list );
						}
					}
				}
			} catch (Throwable e) {
				//忽略错误
			}
		}
		
		return ok;
	}
	
	/**
	 * The key goes to containsKey as given, without the trimming that getEntry applies.
	 */
	public boolean hasEntry( String key )
	{
		boolean ok = false;
		try {
			ok = containsKey( key );
		} catch (Throwable e) {
			//忽略错误
		}
		return ok;
	}
}
