/*
 * Builds a ViewPager with a row of dot images laid over its bottom centre, fills them from a list
 * of URLs, and turns the page on a Runnable that reposts itself. setImageResources makes one
 * ImageView page and one dot per URL and restarts the timer. Page changes, from the timer or from
 * a swipe, repaint the dots, and detaching cancels the timer.
 */
package com.bridatra.android.screenlock.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridatra.android.screenlock.R;

import java.util.ArrayList;

/**
 * The banner: one page a picture, turning by itself every few seconds, with dots showing the
 * current page. It stops turning when detached.
 */
public class ImageCycleView extends FrameLayout {
	/**
	 * Milliseconds between automatic page turns.
	 */
	static final long CYCLE_DELAY = 3000L;

	private final ViewPager pager;
	private final LinearLayout dots;
	private final ArrayList<ImageView> pages = new ArrayList<ImageView>();

	private final Runnable cycle = new Runnable() {
		@Override
		public void run() {
			// With one page or none there is nothing to turn to, but the Runnable still reposts
			// itself, so the loop keeps going. With 3 pages the item after 2 is (2 + 1) % 3 = 0.
			if (pages.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
			}
			postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		// It is added after the pager, so the dots draw on top of it.
		addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	/** One page a URL; listener loads each picture and hears the taps. */
	public void setImageResources(ArrayList<String> urls, final ImageActionListener listener) {
		pages.clear();
		dots.removeAllViews();
		for (int i = 0; i < urls.size(); i++) {
			ImageView page = new ImageView(getContext());
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Copied to a final local so each click listener reports its own page's index.
			final int index = i;
			page.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImageClick(index, v);
				}
			});
			// The listener is asked to load each picture while the page is built, before the
			// adapter is set.
			listener.loadImage(urls.get(i), page);
			pages.add(page);
			ImageView dot = new ImageView(getContext());
			dot.setPadding(4, 4, 4, 4);
			dots.addView(dot);
		}
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The adapter hands out the same ImageView objects kept in pages rather than
				// creating views, and isViewFromObject matches them by identity.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		showDot(0);
		// Removing any pending turn first keeps repeated calls from running two loops at once.
		removeCallbacks(cycle);
		postDelayed(cycle, CYCLE_DELAY);
	}

	/**
	 * Gives every dot the black image except the one at position, which gets the white one; a
	 * position beyond the dots leaves them all black.
	 */
	private void showDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(
					i == position ? R.drawable.guide_dot_white : R.drawable.guide_dot_black);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the reposting loop once the view leaves the window.
		removeCallbacks(cycle);
		super.onDetachedFromWindow();
	}
}
