/*
 * Caches a row's time, message and amount views so AppDetailAdapter can reuse them.
 */
package com.bridatra.android.screenlock.adapter;

import android.widget.TextView;

class AppDetailViewHolder {
    TextView timeView;
    TextView msgView;
    TextView amountView;
}
