/*
 * Shows a list of image URLs from the intent as swipeable pages, starting at a given index, with a
 * position label such as 1/5. A position saved by an earlier instance takes precedence over the
 * intent index, and onSaveInstanceState stores the current page under STATE_POSITION for that
 * purpose.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.view.HackyViewPager;

import java.util.ArrayList;

/** 图片浏览页面 */
public class ImagePagerActivity extends FragmentActivity {

	private HackyViewPager viewPager;

	/** 当前图片的索引号 */
	private int currentIndex;

	/** 指示器 */
	TextView indexView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		// Starts at the first image when image_index is absent.
		currentIndex = getIntent().getIntExtra("image_index", 0);
		ArrayList<String> urls = getIntent()
				.getStringArrayListExtra("image_urls");
		viewPager = (HackyViewPager) findViewById(R.id.view_pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this,
				getSupportFragmentManager(), urls);
		viewPager.setAdapter(adapter);
		// On recreation the saved page replaces the intent index, so rotation keeps the page the
		// user was viewing.
		if (savedInstanceState != null)
			currentIndex = savedInstanceState.getInt(STATE_POSITION);
		viewPager.setCurrentItem(currentIndex);
		indexView = (TextView) findViewById(R.id.image_index);
		pageCount = viewPager.getAdapter().getCount();
		// The label is one-based: index 0 of 5 pages shows 1/5.
		indexView.setText((currentIndex + 1) + "/" + pageCount);

		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
	}

	/** 页面总数 */
	int pageCount;

	private static final String STATE_POSITION = "STATE_POSITION";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
	}

}
