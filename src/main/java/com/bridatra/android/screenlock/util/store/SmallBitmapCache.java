/*
 * Volley image cache keyed by URL that holds at most 20 bitmaps.
 */
package com.bridatra.android.screenlock.util.store;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class SmallBitmapCache implements ImageLoader.ImageCache {

	final VolleyManager manager;
	private final LruCache<String, Bitmap> cache;

	SmallBitmapCache(VolleyManager manager) {
		this.manager = manager;
		// Without a sizeOf override each entry counts as 1, so 20 is an entry count: adding a 21st
		// bitmap drops the least recently used one.
		cache = new LruCache<String, Bitmap>(20);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

}
