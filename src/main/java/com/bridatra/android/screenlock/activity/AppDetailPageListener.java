package com.bridatra.android.screenlock.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the detail activity in step with the pager by passing on each newly selected page
 * position.
 */
class AppDetailPageListener extends ViewPager.SimpleOnPageChangeListener {
    final AppDetailActivity detailActivity;

    AppDetailPageListener(AppDetailActivity detailActivity) {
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
