/*
 * Connects the banner view to LockZhuanFragment. A click on a banner index opens BrowserActivity
 * with the BrowserObject at the same index. Each image load goes through the shared Volley
 * ImageLoader with a placeholder drawable and an error drawable.
 */
package com.bridatra.android.screenlock.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.activity.BrowserActivity;
import com.bridatra.android.screenlock.util.store.VolleyManager;
import com.bridatra.android.screenlock.view.ImageActionListener;

class LockZhuanImageListener implements ImageActionListener {

	final LockZhuanFragment fragment;

	LockZhuanImageListener(LockZhuanFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onImageClick(int index, View view) {
		Intent intent = new Intent(fragment.activity, BrowserActivity.class);
		// Relies on browserObjects being in the same order as the urls list given to the banner.
		intent.putExtra("browser_object",
				fragment.browserObjects.get(index));
		fragment.startActivity(intent);
	}

	@Override
	public void loadImage(String url, ImageView imageView) {
		// Stores the shared VolleyManager loader on the fragment on every load before requesting
		// the image.
		fragment.imageLoader = VolleyManager.getInstance(fragment.activity)
				.getImageLoader();
		ImageListener listener = ImageLoader.getImageListener(imageView,
				R.drawable.banner_big_normal, R.drawable.banner_big_error);
		fragment.imageLoader.get(url, listener);
	}
	
}
