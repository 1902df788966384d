/*
 * Holds one string value under a trimmed key, plus a validity time, and hands that value to the
 * cache store as its serialized form without changing it.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache;

import com.bridatra.android.screenlock.umsdk.libs.common.cache.CacheItem;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

public class CacheEntry implements CacheItem
{
	private String value;
	private long validTimeMs;
	
	private String cacheKey;
	/**
	 * True only when the key trimmed to a non-null string; CacheStore checks this and skips
	 * invalid entries.
	 */
	private boolean valid = false;
	
	public CacheEntry( String key ){
		cacheKey = StringUtils.trimOrNull( key );
		
		if ( cacheKey != null ){
			valid = true;
		}

	}
	
	public void setValidTimeMs( long validTimeMs )
	{
		this.validTimeMs = validTimeMs;
	}

	public void setValue( String value )
	{
		this.value = value;
	}
	
	public boolean isValid(){
		return valid;
	}

	public String getValue()
	{
		return value;
	}

	/**
	 * Accepts any non-null data, empty included, but only when a key is set; otherwise the value
	 * stays unchanged and false is returned.
	 */
	@Override
	public boolean deserialize( String data )
	{
		boolean ok = false;

		if ( cacheKey != null ){
			if ( data != null ){
				ok = true;
				value = data;
			}
		}

		return ok;
	}

	@Override
	public String getCacheKey()
	{
		return cacheKey;
	}

	@Override
	public long getValidCacheTime_ms()
	{
		return validTimeMs;
	}

	@Override
	public String serialize()
	{
		return value;
	}
	
}
