/*
 * Groups the five views of one earning-task row, looked up once per new row.
 */
package com.bridatra.android.screenlock.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 赚赚占位符
 * 
 */
class ZhuanTaskViewHolder {
	NetworkImageView icon;
	TextView title;
	TextView subtitle;
	TextView points;
	TextView extra;
}
