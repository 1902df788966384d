/*
 * Plain holder of four text view references, with no behavior of its own.
 */
package com.bridatra.android.screenlock.adapter;

import android.widget.TextView;

class QuadTextViewHolder {
    TextView firstText;
    TextView secondText;
    TextView thirdText;
    TextView fourthText;
}
