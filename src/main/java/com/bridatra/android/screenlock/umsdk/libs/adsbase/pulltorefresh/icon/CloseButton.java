/*
 * A ButtonBase built from the ad close icon, with the platform's clear/cancel menu drawable passed
 * as the second resource to the base constructor.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.icon;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.common.widget.ButtonBase;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.res.AdIcons;

public class CloseButton extends ButtonBase {
    public CloseButton(Context context) {
        super(context,
                AdIcons.closeIcon(),
                android.R.drawable.ic_menu_close_clear_cancel);
    }
}
