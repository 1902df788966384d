/*
 * Rewrites indexView to the 1-based position over pageCount; example: position 2 of 5 shows "3/5".
 * This is not called for the initial page.
 */
package com.bridatra.android.screenlock.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps ImagePagerActivity's "n/m" text on the page shown.
 */
class ImagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ImagePagerActivity activity;

	ImagePageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.indexView.setText((position + 1) + "/" + activity.pageCount);
	}
}
