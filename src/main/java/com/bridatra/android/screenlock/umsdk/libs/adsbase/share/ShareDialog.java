/*
 * Builds the share picker dialog entirely in code: a rounded light grey window holding a centred
 * hint, a 1 dp divider and a grid of channel cells. onCreate asks ShareChannel to build the
 * channels from the ShareData. When it gets none, the window shows only an error text instead. The
 * adapter, the cell views and the divider drawing all read this dialog's context, channels and
 * shareData fields. Tapping a cell passes the chosen channel's type to ShareDispatcher and closes
 * the dialog.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatra.android.screenlock.umsdk.libs.core.util.DisplayUtils;

import java.util.List;

public class ShareDialog extends Dialog {

    /**
     * ShareItemClickListener casts this to Activity, so the dialog must be built with an Activity
     * context for a tap to reach ShareDispatcher.
     */
    Context context;
    /**
     * A raw list of ShareChannel. It is filled in onCreate and is null when channel building
     * failed.
     */
    List channels;
    RelativeLayout root;
    TextView hintView;
    TextView divider;
    GridView grid;
    ShareData shareData;

    public ShareDialog(Context context, ShareData shareData) {
        // A theme of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0, shareData);
    }

    public ShareDialog(Context context, int theme, ShareData shareData) {
        super(context, theme);
        this.context = context;
        this.shareData = shareData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);
        float radius = DisplayUtils.dpToPx(this.context, 6.0F);
        // The eight radii are x and y pairs for the four corners, all 6 dp. The null inset and
        // inner radii give a solid rounded rectangle.
        RoundRectShape shape = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
        ShapeDrawable background = new ShapeDrawable(shape);
        background.getPaint().setColor(Color.parseColor("#EEEEEE"));
        this.getWindow().setBackgroundDrawable(background);
        // The channels are rebuilt from shareData each time onCreate runs. A null or empty result
        // takes the error branch.
        this.channels = ShareChannel.buildChannels(this.shareData);
        if(this.channels != null && !this.channels.isEmpty()) {
            this.root = new RelativeLayout(this.context);
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.root.setLayoutParams(rootParams);
            int padding = DisplayUtils.dpToPx(this.context, 8.0F);
            this.root.setPadding(padding, padding, padding, padding);
            this.hintView = new TextView(this.context);
            // Ids 1 and 2 are referenced by the addRule(BELOW, id) calls below. This stacks the hint,
            // then the divider, then the grid.
            this.hintView.setId(1);
            this.hintView.setGravity(Gravity.CENTER);
            this.hintView.setText("您可以通过以下途径分享");
            this.hintView.setTextColor(Color.parseColor("#4A4A4A"));
            this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            this.hintView.setPadding(0, DisplayUtils.dpToPx(this.context, 4.0F), 0, DisplayUtils.dpToPx(this.context, 12.0F));
            RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            hintParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.root.addView(this.hintView, hintParams);
            this.divider = new TextView(this.context);
            this.divider.setId(2);
            this.divider.setText("");
            this.divider.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
            this.divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 1.0F));
            // BELOW 1 places the divider under the hint view.
            dividerParams.addRule(RelativeLayout.BELOW, 1);
            this.root.addView(this.divider, dividerParams);
            this.grid = new DividerGridView(this, this.context);
            RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // BELOW 2 places the grid under the divider.
            gridParams.addRule(RelativeLayout.BELOW, 2);
            // The column count equals the channel count up to three, so one channel spans the full
            // width. Five channels would give rows of three and two.
            if(this.channels.size() == 1) {
                this.grid.setNumColumns(1);
            } else if(this.channels.size() == 2) {
                this.grid.setNumColumns(2);
            } else {
                this.grid.setNumColumns(3);
            }

            // The columns stretch to fill the dialog.
            this.grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            ShareAdapter adapter = new ShareAdapter(this);
            this.grid.setAdapter(adapter);
            // The listener gets the same adapter so it can map a tapped position back to its
            // channel.
            this.grid.setOnItemClickListener(new ShareItemClickListener(this, adapter));
            this.root.addView(this.grid, gridParams);
            this.setContentView(this.root);
        } else {
            // No channels: a single padded error text fills the window, and there is no grid or
            // hint.
            TextView hint = new TextView(this.context);
            int padding = DisplayUtils.dpToPx(this.context, 10.0F);
            hint.setPadding(padding, padding, padding, padding);
            hint.setText("错误：当前广告不支持分享");
            hint.setTextColor(Color.parseColor("#4A4A4A"));
            hint.setGravity(Gravity.CENTER);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            hint.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            this.setContentView(hint, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }
}
