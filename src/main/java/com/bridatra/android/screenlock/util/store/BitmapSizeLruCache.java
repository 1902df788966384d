/*
 * LRU cache whose capacity is counted in bytes rather than entries, because sizeOf reports the
 * pixel bytes of each bitmap.
 */
package com.bridatra.android.screenlock.util.store;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * An LruCache of bitmaps whose size is counted in bytes.
 */
final class BitmapSizeLruCache extends LruCache<String, Bitmap> {
	final BitmapLruCache owner;

	BitmapSizeLruCache(BitmapLruCache owner, int maxBytes) {
		super(maxBytes);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Row bytes times height. A 100 by 100 ARGB_8888 bitmap has 400 row bytes, so it counts as
		// 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
