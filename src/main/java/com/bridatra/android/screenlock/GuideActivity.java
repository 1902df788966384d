/*
 * Builds one inflated page per drawable in PAGES and one dot ImageView per page in the same loop,
 * so page i and dot i share an index. The pager's page-change callback passes that index to
 * showDot, which paints exactly one dot black.
 */
package com.bridatra.android.screenlock;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridatra.android.screenlock.adapter.ViewListPagerAdapter;

import java.util.ArrayList;

/**
 * The first-launch guide: four pages with dots showing the current one; the last page's start
 * button goes on to registration.
 */
public class GuideActivity extends NoTitleActivity {
    /**
     * This order is the page order. Adding or removing an entry also changes the dot count and
     * which page gets the start button, since both follow PAGES.length.
     */
    private static final int[] PAGES = { R.drawable.guide_item_01, R.drawable.guide_item_02,
            R.drawable.guide_item_03, R.drawable.guide_item_04 };
    private LinearLayout dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        dots = (LinearLayout) findViewById(R.id.guide_dots);
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < PAGES.length; i++) {
            View page = View.inflate(this, R.layout.guide_page, null);
            ((ImageView) page.findViewById(R.id.guide_image)).setImageResource(PAGES[i]);
            // Only the last page (index 3 with four drawables) has its start button made visible
            // and given a listener.
            if (i == PAGES.length - 1) {
                View start = page.findViewById(R.id.guide_start);
                start.setVisibility(View.VISIBLE);
                start.setOnClickListener(new GuideClickListener(this));
            }
            views.add(page);
            ImageView dot = new ImageView(this);
            // Padding is in pixels, not dp, so the dot spacing changes with screen density.
            dot.setPadding(6, 6, 6, 6);
            dots.addView(dot);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new ViewListPagerAdapter(views));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
        // The pager does not call onPageSelected for its initial page, so the first dot is set
        // here; without this every dot stays imageless until the first swipe.
        showDot(0);
    }

    /**
     * Walks the container's children rather than PAGES, so every child of guide_dots must be an
     * ImageView; a position outside the range leaves every dot white.
     */
    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.guide_dot_black : R.drawable.guide_dot_white);
        }
    }
}
