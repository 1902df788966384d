package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatra.android.screenlock.umsdk.libs.core.util.DisplayUtils;

import java.util.List;

public class ShareDialog extends Dialog {

    Context context;
    List channels;
    RelativeLayout root;
    TextView hintView;
    TextView divider;
    GridView grid;
    ShareData shareData;

    public ShareDialog(Context context, ShareData shareData) {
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
        // 1 is the no-title feature; it has to be requested before setContentView.
        this.getWindow().requestFeature(1);
        this.setCanceledOnTouchOutside(true);
        float radius = (float)DisplayUtils.dpToPx(this.context, 6.0F);
        // Eight equal radii round all four corners by 6 dp.
        RoundRectShape rr = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
        ShapeDrawable bg = new ShapeDrawable(rr);
        bg.getPaint().setColor(Color.parseColor("#EEEEEE"));
        this.getWindow().setBackgroundDrawable(bg);
        this.channels = ShareChannel.buildChannels(this.shareData);
        // A null or empty channel list shows an error text instead of the grid.
        if(this.channels != null && !this.channels.isEmpty()) {
            this.root = new RelativeLayout(this.context);
            // -2 is WRAP_CONTENT and -1 MATCH_PARENT in the layout params below.
            android.widget.RelativeLayout.LayoutParams adapter = new android.widget.RelativeLayout.LayoutParams(-2, -2);
            this.root.setLayoutParams(adapter);
            int s = DisplayUtils.dpToPx(this.context, 8.0F);
            this.root.setPadding(s, s, s, s);
            this.hintView = new TextView(this.context);
            // Ids 1 and 2 are referenced by the addRule(3, id) calls below, where 3 means BELOW.
            // This stacks the hint, then the divider, then the grid.
            this.hintView.setId(1);
            this.hintView.setGravity(17);
            this.hintView.setText("您可以通过以下途径分享");
            this.hintView.setTextColor(Color.parseColor("#4A4A4A"));
            this.hintView.setTextSize(2, 16.0F);
            this.hintView.setPadding(0, DisplayUtils.dpToPx(this.context, 4.0F), 0, DisplayUtils.dpToPx(this.context, 12.0F));
            android.widget.RelativeLayout.LayoutParams showRule = new android.widget.RelativeLayout.LayoutParams(-1, -2);
            // 14 centres the hint horizontally.
            showRule.addRule(14);
            this.root.addView(this.hintView, showRule);
            this.divider = new TextView(this.context);
            this.divider.setId(2);
            this.divider.setText("");
            this.divider.setTextSize(2, 22.0F);
            this.divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
            android.widget.RelativeLayout.LayoutParams showGrid = new android.widget.RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 1.0F));
            showGrid.addRule(3, 1);
            this.root.addView(this.divider, showGrid);
            // DividerGridView draws the separator lines between cells.
            this.grid = new DividerGridView(this, this.context);
            android.widget.RelativeLayout.LayoutParams rl = new android.widget.RelativeLayout.LayoutParams(-1, -2);
            rl.addRule(3, 2);
            // One column per channel, up to three; further channels wrap into new rows.
            if(this.channels.size() == 1) {
                this.grid.setNumColumns(1);
            } else if(this.channels.size() == 2) {
                this.grid.setNumColumns(2);
            } else {
                this.grid.setNumColumns(3);
            }

            // 2 stretches the column width so the columns fill the dialog.
            this.grid.setStretchMode(2);
            ShareAdapter adapter1 = new ShareAdapter(this);
            this.grid.setAdapter(adapter1);
            this.grid.setOnItemClickListener(new ShareItemClickListener(this, adapter1));
            this.root.addView(this.grid, rl);
            this.setContentView(this.root);
        } else {
            TextView hint = new TextView(this.context);
            int padding = DisplayUtils.dpToPx(this.context, 10.0F);
            hint.setPadding(padding, padding, padding, padding);
            hint.setText("错误：当前广告不支持分享");
            hint.setTextColor(Color.parseColor("#4A4A4A"));
            hint.setGravity(17);
            hint.setTextSize(2, 16.0F);
            hint.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, -2));
            this.setContentView(hint, new ViewGroup.LayoutParams(-1, -1));
        }

    }
}
