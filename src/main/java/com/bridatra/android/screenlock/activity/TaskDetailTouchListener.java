/*
 * Installed on the screenshot RecyclerView. It never consumes a touch itself; it only tells the
 * parent chain whether it may intercept the current gesture.
 */
package com.bridatra.android.screenlock.activity;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Keeps the page from taking the touches of the horizontal screenshot strip, so the strip scrolls.
 */
class TaskDetailTouchListener implements RecyclerView.OnItemTouchListener {
    final TaskDetailActivity activity;

    TaskDetailTouchListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // This is true for DOWN and MOVE and false once UP or CANCEL arrives, so the parents can
        // intercept again for the next gesture.
        rv.getParent().requestDisallowInterceptTouchEvent(e.getAction() != MotionEvent.ACTION_UP
                && e.getAction() != MotionEvent.ACTION_CANCEL);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
