/*
 * Feeds the image pager one ImageFragment per URL. The state adapter can destroy fragments far
 * from the current page and recreate them from their URL.
 */
package com.bridatra.android.screenlock.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bridatra.android.screenlock.fragment.ImageFragment;

import java.util.ArrayList;

/**
 * One zoomable ImageFragment a screenshot URL.
 */
class ImagePagerAdapter extends FragmentStatePagerAdapter {
	private final ArrayList<String> urls;

	/**
	 * The context is not kept.
	 */
	ImagePagerAdapter(Context context, FragmentManager fm, ArrayList<String> urls) {
		super(fm);
		this.urls = urls;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so getItem is never called on it.
		return urls == null ? 0 : urls.size();
	}

	@Override
	public Fragment getItem(int position) {
		return ImageFragment.newInstance(urls.get(position));
	}
}
