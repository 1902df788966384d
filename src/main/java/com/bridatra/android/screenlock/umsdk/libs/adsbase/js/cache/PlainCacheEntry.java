/*
 * Cache item that keeps the caller's key exactly as given, uses its string value directly as its
 * serialized form, and carries a validity time.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache;

import com.bridatra.android.screenlock.umsdk.libs.common.cache.CacheItem;

public class PlainCacheEntry implements CacheItem
{

	private String value;
	private long validTimeMs;
	private String cacheKey;

	public PlainCacheEntry( String cacheKey ){
		// Without a validity time argument, getValidCacheTime_ms reports -1.
		this.validTimeMs = -1;
		this.cacheKey = cacheKey;
	}

	public PlainCacheEntry( String cacheKey, long validTimeMs ){
		this.validTimeMs = validTimeMs;
		this.cacheKey = cacheKey;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue( String value )
	{
		this.value = value;
	}

	@Override
	public boolean deserialize( String data )
	{
		boolean ok = false;
		// Unlike CacheEntry, empty data is refused here and the current value is kept.
		if ( data != null && data.length() > 0 ){
			ok = true;
			this.value = data;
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
