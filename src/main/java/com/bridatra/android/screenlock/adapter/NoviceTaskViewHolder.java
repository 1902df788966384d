/*
 * Groups the five views of one novice task row for binding.
 */
package com.bridatra.android.screenlock.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class NoviceTaskViewHolder {
	TextView step;
	TextView desc;
	LinearLayout background;
	TextView point;
	TextView status;
}
