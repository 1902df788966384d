/*
 * Animation step that moves the TouchEarnView highlight from currentX toward targetX and reposts
 * itself on the view's handler until the two match. When they match, it clears the animating flag
 * and shows the center button again.
 */
package com.bridatra.android.screenlock.view.lock;

import android.view.View;

class SlideRunnable implements Runnable {
    final TouchEarnView view;

    SlideRunnable(TouchEarnView view) {
        this.view = view;
    }

    @Override
    public void run() {

        if (view.targetX == view.currentX) {
            view.animating = false;
            view.centerButton.setVisibility(View.VISIBLE);
        } else {
            view.animating = true;
            // 0.9 times 12 truncates to 10 pixels per frame, and the clamps below stop any
            // overshoot, so a frame starting at 95 and heading for 100 lands exactly on 100.
            int step = (int) (TouchEarnView.stepRatio * TouchEarnView.stepDelay);
            if (view.currentX < view.targetX) {
                view.currentX += step;
                if (view.currentX > view.targetX) {
                    view.currentX = view.targetX;
                }
            } else {
                view.currentX -= step;
                if (view.currentX < view.targetX) {
                    view.currentX = view.targetX;
                }
            }
            view.mainHandler.postDelayed(view.slideRunnable, TouchEarnView.stepDelay);
            view.invalidate();
        }
    }
}
