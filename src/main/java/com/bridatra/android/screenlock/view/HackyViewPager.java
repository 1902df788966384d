/*
 * Wraps the ViewPager's touch interception so that an IllegalArgumentException from it is
 * swallowed and reported as not intercepting, which leaves the event to the child page.
 */
package com.bridatra.android.screenlock.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that tolerates the pointer-index exception that a zooming PhotoView page can cause.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
