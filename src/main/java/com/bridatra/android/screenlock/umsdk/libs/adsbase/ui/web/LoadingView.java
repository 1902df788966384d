/*
 * Shows a small, translucent, rounded dark box holding an indeterminate spinner and a text label.
 * startLoading runs a ten-second animator from 0 to 100, which rewrites the label as a rising
 * percentage through PercentUpdateListener. stopLoading cancels that animator. Before the first
 * update, the label shows only the loading text.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.ui.web;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridatra.android.screenlock.umsdk.libs.common.util.ScreenMetrics;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.res.AdDefaults;

public class LoadingView extends LinearLayout {
    /**
     * This is read once, when the class is initialised, and PercentUpdateListener also uses it as
     * the label prefix.
     */
    static String loadingText = AdDefaults.getLoadingText();

    /**
     * It is created lazily in startLoading and is package-visible, so the update listener can
     * check that updates come from this instance.
     */
    ValueAnimator animator;

    TextView label;

    public LoadingView(Context ctx) {
        super(ctx);
        ScreenMetrics metrics = ScreenMetrics.getInstance(ctx);
        int padding = metrics.toPx(8);
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(padding, padding, padding, padding);
        float px = metrics.toPx(5);
        // RoundRectShape takes an x and a y radius for each of the four corners, which is eight
        // values. Setting all of them to the same px rounds every corner evenly.
        float[] corners = new float[8];
        corners[0] = px;
        corners[1] = px;
        corners[2] = px;
        corners[3] = px;
        corners[4] = px;
        corners[5] = px;
        corners[6] = px;
        corners[7] = px;
        RoundRectShape rectShape = new RoundRectShape(corners, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rectShape);
        // An alpha of 150 out of 255 makes the black about 59% opaque.
        drawable.getPaint().setColor(Color.argb(150, 0, 0, 0));
        // setBackground is only available from API 16, so older devices use the deprecated setter.
        if (Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        padding = metrics.toPx(3);
        // The spinner and the label share this same params object, so both are centred with equal
        // margins.
        params.setMargins(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        addView(progressBar, params);
        label = new TextView(ctx);
        label.setTextColor(Color.WHITE);
        label.setTextSize(12);
        addView(label, params);
        label.setText(loadingText);
    }

    public void startLoading() {
        // ValueAnimator exists only from Honeycomb on. Below that, the label keeps its static
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (animator == null) {
                animator = ValueAnimator.ofInt(0, 100);
                animator.addUpdateListener(new PercentUpdateListener(this));
                // The value moves from 0 to 100 over 10 s, with the decelerate interpolator making
                // it rise fast and then slow down near the end.
                animator.setDuration(10000);
                animator.setRepeatCount(0);
                animator.setInterpolator(new DecelerateInterpolator());
            }
            // A call while the animator is running does not restart it. After the animator
            // finishes or is cancelled, the next call starts it again from 0.
            if (!animator.isRunning()) {
                animator.start();
            }
        }
    }

    public void stopLoading() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Cancelling leaves the label showing the last percentage it reached, because the text
            // is not reset here.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }
    }
}
