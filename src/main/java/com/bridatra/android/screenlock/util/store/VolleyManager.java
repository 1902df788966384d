/*
 * Process-wide holder of one Volley RequestQueue and one ImageLoader backed by a 20-entry bitmap
 * cache.
 */
package com.bridatra.android.screenlock.util.store;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyManager {

	private static VolleyManager instance;
	private static Context appContext;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	private VolleyManager(Context context) {
		// Must be set before getRequestQueue below, which reads it; using the application context
		// keeps the queue from holding an Activity.
		appContext = context.getApplicationContext();
		requestQueue = getRequestQueue();
		imageLoader = new ImageLoader(requestQueue,
				new SmallBitmapCache(this));
	}

	/**
	 * Synchronized, so concurrent first calls still build only one instance.
	 */
	public static synchronized VolleyManager getInstance(Context context) {
		if (instance == null)
			instance = new VolleyManager(context);
		return instance;
	}

	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
		}
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
