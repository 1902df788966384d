/*
 * Builds one cell of the share grid: an icon with a small centred label stacked below it, padded 5
 * dp at the sides and 10 dp at the top and bottom. ShareAdapter builds it once for each recycled
 * slot and calls setIcon and setLabel on every bind. After construction, only those two setters
 * change its content.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatra.android.screenlock.umsdk.libs.core.util.DisplayUtils;

class ShareItemView extends RelativeLayout {

    final ShareDialog dialog;
    private ImageView iconView;
    private TextView labelView;

    /**
     * All dp conversions and child views use dialog.context rather than the context parameter.
     * ShareAdapter passes the same context anyway.
     */
    public ShareItemView(ShareDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        this.setPadding(DisplayUtils.dpToPx(this.dialog.context, 5.0F), DisplayUtils.dpToPx(this.dialog.context, 10.0F), DisplayUtils.dpToPx(this.dialog.context, 5.0F), DisplayUtils.dpToPx(this.dialog.context, 10.0F));
        this.iconView = new ImageView(this.dialog.context);
        // Ids 256 and 257 are local to this cell; the label's BELOW rule refers to 256.
        this.iconView.setId(256);
        // The icon is as wide as the cell and as tall as its picture, scaled with FIT_CENTER, so the
        // label below it stays in the cell.
        RelativeLayout.LayoutParams iconRule = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconRule.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.addView(this.iconView, iconRule);
        this.labelView = new TextView(this.dialog.context);
        this.labelView.setId(257);
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.labelView.setTextColor(Color.parseColor("#4A4A4A"));
        // Text is centred in the area below the icon, so short labels line up under the icon's
        // centre.
        this.labelView.setGravity(Gravity.CENTER);
        this.labelView.setPadding(0, DisplayUtils.dpToPx(this.dialog.context, 2.0F), 0, 0);
        // The label fills the cell's remaining height below the icon.
        RelativeLayout.LayoutParams labelRule = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        labelRule.addRule(RelativeLayout.CENTER_HORIZONTAL);
        labelRule.addRule(RelativeLayout.BELOW, 256);
        this.addView(this.labelView, labelRule);
    }

    /**
     * Passing null clears the icon. Recycled cells are always rebound by ShareAdapter.getView
     * before they are shown.
     */
    public void setIcon(Bitmap icon) {
        this.iconView.setImageBitmap(icon);
    }

    public void setLabel(String label) {
        this.labelView.setText(label);
    }
}
