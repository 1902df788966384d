/*
 * Default refresh header: an arrow image and a progress image share one 40 dp spot at the top
 * centre, with grey status text below them. Each state hook switches which image is visible, runs
 * the matching rotation and sets the status text from AdDefaults. Animations are built before the
 * views. Both builders swallow exceptions, so the hooks null-check the views and also swallow
 * their own failures.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatra.android.screenlock.umsdk.libs.common.util.BitmapLoader;
import com.bridatra.android.screenlock.umsdk.libs.common.util.DimenUtils;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.res.AdDefaults;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.res.AdIcons;

public class RefreshHeaderLayout extends RefreshHeader {
    /**
     * View ids are stored as strings and parsed to ints, both when assigned and when used in
     * layout rules.
     */
    final private static String ID_TEXT_VIEW = "4";
    final private static String ID_IMAGE_VIEW = "2";
    final private static String ID_PROGRESS_BAR = "3";

    private ImageView arrowImage;
    private ImageView progressBar;
    private TextView textView;

    /**
     * animFlipDown turns the arrow half a turn and animFlipUp turns it back; animRotateCW spins
     * the progress image.
     */
    private Animation animFlipDown;
    private Animation animFlipUp;
    private Animation animRotateCW;

    public RefreshHeaderLayout(Context context) {
        super(context);
        initAnimations();
        initViews(context);
    }

    private void initViews(Context context) {
        try {
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The 5 dp top and 8 dp bottom padding count toward the header height that
            // PullToRefreshLayout reads.
            setPadding(0, DimenUtils.dpToPx(context, 5.0F), 0, DimenUtils.dpToPx(context, 8.0F));

            arrowImage = new ImageView(context);
            arrowImage.setId(Integer.parseInt(ID_IMAGE_VIEW));
            arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            arrowImage.setImageBitmap(BitmapLoader.load(AdIcons.arrowIcon()));
            RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(context, 40.0F), DimenUtils.dpToPx(context, 40.0F));
            arrowLp.addRule(CENTER_HORIZONTAL);
            arrowLp.addRule(ALIGN_PARENT_TOP);
            addView(arrowImage, arrowLp);

            progressBar = new ImageView(context);
            progressBar.setId(Integer.parseInt(ID_PROGRESS_BAR));
            // The progress image starts hidden, and only onRefreshing shows it.
            progressBar.setVisibility(INVISIBLE);
            progressBar.setScaleType(ImageView.ScaleType.FIT_CENTER);
            progressBar.setImageBitmap(BitmapLoader.load(AdIcons.progressIcon()));
            RelativeLayout.LayoutParams progressBarLp = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(context, 40.0F), DimenUtils.dpToPx(context, 40.0F));
            progressBarLp.addRule(CENTER_HORIZONTAL);
            progressBarLp.addRule(ALIGN_PARENT_TOP);
            addView(progressBar, progressBarLp);

            textView = new TextView(context);
            textView.setId(Integer.parseInt(ID_TEXT_VIEW));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(Color.parseColor("#999999"));
            RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textLp.addRule(CENTER_HORIZONTAL);
            textLp.addRule(BELOW, Integer.parseInt(ID_IMAGE_VIEW));
            // Both rules use BELOW, so this call replaces the previous one. Because the arrow and
            // progress images share the same size and position, the text ends up under either.
            textLp.addRule(BELOW, Integer.parseInt(ID_PROGRESS_BAR));
            addView(textView, textLp);
        } catch (Throwable t) {

        }
    }

    /**
     * The null check covers initViews failing before the text view was created.
     */
    private void setStatusText(String text, boolean animated) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    private void initAnimations() {
        try {
            // Pivots at the view's centre. fillAfter keeps the arrow at 180 degrees after the 150
            // ms flip, until clearAnimation removes it.
            animFlipDown = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animFlipDown.setDuration(150);
            animFlipDown.setFillAfter(true);
            // Runs from -180 to 0, turning a flipped arrow back to its unrotated position.
            animFlipUp = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animFlipUp.setDuration(150);
            animFlipUp.setFillAfter(true);
            // One linear turn per second, repeated Integer.MAX_VALUE times, so it keeps spinning
            // until it is cleared.
            animRotateCW = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animRotateCW.setDuration(1000);
            animRotateCW.setRepeatMode(Animation.RESTART);
            animRotateCW.setRepeatCount(Integer.MAX_VALUE);
            animRotateCW.setInterpolator(new LinearInterpolator());
        } catch (Throwable t) {

        }
    }

    @Override
    protected void onReset() {
        try {
            if (arrowImage != null) {
                // Clearing removes any held flip, so the arrow returns to its unrotated pose.
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
            }

            if (progressBar != null) {
                progressBar.clearAnimation();
                progressBar.setVisibility(View.INVISIBLE);
            }
            setStatusText(AdDefaults.pullToRefreshText(), false);
        } catch (Throwable t) {

        }
    }

    @Override
    protected void onPull() {
        try {
            if (arrowImage != null) {
                arrowImage.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                // The flip back runs only when coming from RELEASE_TO_REFRESH. A first pull from
                // RESET shows the arrow without animating.
                if (RefreshState.RELEASE_TO_REFRESH == getPreState()) {
                    arrowImage.startAnimation(animFlipUp);
                }
            }

            if (progressBar != null) {
                progressBar.clearAnimation();
                progressBar.setVisibility(View.INVISIBLE);
            }
            setStatusText(AdDefaults.pullToRefreshText(), false);
        } catch (Throwable t) {

        }
    }

    @Override
    protected void onRelease() {
        try {
            if (arrowImage != null) {
                // clearAnimation first drops any running or held rotation before the flip down
                // starts.
                arrowImage.clearAnimation();
                arrowImage.startAnimation(animFlipDown);
            }

            if (progressBar != null) {
                progressBar.clearAnimation();
                progressBar.setVisibility(View.INVISIBLE);
            }
            setStatusText(AdDefaults.releaseToRefreshText(), false);
        } catch (Throwable t) {

        }
    }

    @Override
    protected void onRefreshing() {
        try {
            if (arrowImage != null) {
                arrowImage.clearAnimation();
                // The arrow is hidden rather than removed so that onReset can show it again, while
                // the spinning progress image takes its place.
                arrowImage.setVisibility(View.INVISIBLE);
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.startAnimation(animRotateCW);
            }
            setStatusText(AdDefaults.refreshingText(), true);
        } catch (Throwable t) {

        }
    }
}
