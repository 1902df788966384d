/*
 * Holds the question and answer views of one row in its tag.
 */
package com.bridatra.android.screenlock.adapter;

import android.widget.TextView;

class QuestionViewHolder {
	TextView question;
	TextView answer;
}
