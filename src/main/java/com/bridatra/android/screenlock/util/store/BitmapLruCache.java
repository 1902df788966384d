/*
 * Image cache for Volley's ImageLoader that stores bitmaps by URL in an LRU cache.
 */
package com.bridatra.android.screenlock.util.store;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache implements ImageLoader.ImageCache{

	private LruCache<String, Bitmap> cache;

	public BitmapLruCache() {
		// 10 * 1024 * 1024 = 10485760 is the maximum size; its unit depends on how
		// BitmapSizeLruCache measures each entry.
		cache = new BitmapSizeLruCache(this, 10 * 1024 * 1024);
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
