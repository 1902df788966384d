/*
 * Builds a dark bar of four equal-width icon buttons (back, forward, refresh, home) and forwards
 * their taps to a NavigationListener. The owner keeps back and forward in step with page history
 * through setBackEnable and setForwardEnable. Layout and click failures are swallowed rather than
 * thrown.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.bridatra.android.screenlock.umsdk.libs.common.util.ScreenMetrics;
import com.bridatra.android.screenlock.umsdk.libs.common.widget.IconButton;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.res.AdIcons;

public class NavigationBar extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private NavigationListener listener;

    private View backButton, forwardButton, refreshButton, stopButton, homeButton;

    public NavigationBar(Context context, NavigationListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        setBackgroundColor(Color.parseColor("#333333"));
        addButtons();
        // Back and forward start disabled and stay that way until the owner enables them.
        setBackEnable(false);
        setForwardEnable(false);
    }

    /**
     * Builds one table row with four cells, each holding a 48 dp square button centred in its own
     * RelativeLayout, and adds the table across the bar at that same height. Any exception is
     * swallowed, which can leave some button fields null.
     */
    private void addButtons() {
        try {
            TableLayout table = new TableLayout(context);
            // Stretchable columns share the spare width, so the four cells spread across the whole
            // bar.
            table.setStretchAllColumns(true);
            table.setColumnStretchable(0, true);
            table.setColumnStretchable(1, true);
            table.setColumnStretchable(2, true);
            table.setColumnStretchable(3, true);
            TableRow tableRow = new TableRow(context);

            ScreenMetrics screenMetrics = ScreenMetrics.get(context);
            int size = screenMetrics.dpToPx(48);
            RelativeLayout.LayoutParams lp = new LayoutParams(size, size);
            lp.addRule(CENTER_IN_PARENT);

            backButton = new IconButton(context, AdIcons.backIcon(), AdIcons.backDisabledIcon());
            forwardButton = new IconButton(context, AdIcons.forwardIcon(), AdIcons.forwardDisabledIcon());
            refreshButton = new IconButton(context, AdIcons.refreshIcon(), AdIcons.refreshDisabledIcon());
            homeButton = new IconButton(context, AdIcons.homeIcon());

            addToRow(tableRow, 0, backButton, lp);
            addToRow(tableRow, 1, forwardButton, lp);
            addToRow(tableRow, 2, refreshButton, lp);
            addToRow(tableRow, 3, homeButton, lp);
            table.addView(tableRow);

            addView(table, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        } catch (Exception ignored) {

        }
    }

    /**
     * Wraps the button in a RelativeLayout so that the CENTER_IN_PARENT rule in lp applies, makes
     * this bar its click listener, and places the wrapper in column pos.
     */
    protected void addToRow(TableRow tableRow, int pos, View button, LayoutParams lp) {
        TableRow.LayoutParams cellParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        cellParams.column = pos;
        RelativeLayout container = new RelativeLayout(context);
        button.setOnClickListener(this);
        container.addView(button, lp);
        tableRow.addView(container, cellParams);
    }

    @Override
    public void onClick(View v) {
        try {
            if (listener != null) {
                // Buttons are matched by identity against the stored fields. Taps are ignored when
                // no listener is set, and anything the listener throws is swallowed.
                if (v == backButton) {
                    listener.onBack();
                } else if (v == forwardButton) {
                    listener.onForward();
                } else if (v == stopButton) {
                    listener.onStop2();
                } else if (v == refreshButton) {
                    listener.onRefresh();
                } else if (v == homeButton) {
                    listener.onHome();
                }
            }
        } catch (Throwable t) {

        }
    }

    /**
     * The null check covers addButtons failing before this button was created.
     */
    public void setBackEnable(boolean enable) {
        if (backButton != null) {
            backButton.setEnabled(enable);
        }
    }

    public void setForwardEnable(boolean enable) {
        if (forwardButton != null) {
            forwardButton.setEnabled(enable);
        }
    }
}
