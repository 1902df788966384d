/*
 * Turns each animator tick into the loading label's text, but only for the animator currently
 * owned by its LoadingView.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.ui.web;

import android.animation.ValueAnimator;
import android.os.Build;

class PercentUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingView owner;

    PercentUpdateListener(LoadingView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ValueAnimator ownerAnimator = owner.animator;
        try {
            // Updates from any animator other than the owner's current one are ignored.
            if (ownerAnimator == animator && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                int value = Integer.valueOf(animator.getAnimatedValue().toString());
                // The value is capped at 99, so when the animator reaches 100 the label reads the
                // loading text followed by 99%. The %% produces a literal percent sign.
                owner.label.setText(String.format("%s %d%%", LoadingView.loadingText, Math.min(99, value)));
            }
        }catch (Throwable ignored){}
    }
}
