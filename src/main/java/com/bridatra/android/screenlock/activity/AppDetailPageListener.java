package com.bridatra.android.screenlock.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

/**
 * Keeps an action-bar activity's tabs in step with the pager by passing on each newly selected page
 * position.
 */
class AppDetailPageListener extends ViewPager.SimpleOnPageChangeListener {
    final ActionBarActivity detailActivity;

    AppDetailPageListener(ActionBarActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        detailActivity.getSupportActionBar().setSelectedNavigationItem(position);
    }
}
