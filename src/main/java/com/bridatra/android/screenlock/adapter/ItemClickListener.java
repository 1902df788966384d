/*
 * Forwards a row click to the holder's callback with the holder's current adapter position. Does
 * nothing when no callback is set.
 */
package com.bridatra.android.screenlock.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ImageViewHolder holder;

    ItemClickListener(ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.callback != null) {
            holder.callback.onItemClick(holder.getAdapterPosition());
        }
    }
}
