/*
 * Callback that receives the position of a clicked item.
 */
package com.bridatra.android.screenlock.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
