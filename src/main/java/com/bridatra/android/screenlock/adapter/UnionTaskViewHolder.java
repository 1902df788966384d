/*
 * Holds the icon, title, description and point views of one union task row.
 */
package com.bridatra.android.screenlock.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class UnionTaskViewHolder {
	NetworkImageView icon;
	TextView title;
	TextView desc;
	TextView point;
}
