/*
 * Caches a row's image, title and message views so ExchangeAdapter can reuse them.
 */
package com.bridatra.android.screenlock.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ExchangeViewHolder {
    NetworkImageView imageView;
    TextView titleView;
    TextView msgView;
}
