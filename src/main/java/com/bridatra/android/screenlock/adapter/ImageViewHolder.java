/*
 * Holds one image view and the adapter's click callback. The whole row view gets an
 * ItemClickListener, which reports this holder's position to that callback.
 */
package com.bridatra.android.screenlock.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.bridatra.android.screenlock.R;

class ImageViewHolder extends RecyclerView.ViewHolder {
    NetworkImageView imageView;
    OnItemClickListener callback;

    public ImageViewHolder(View view, OnItemClickListener callback) {
        super(view);
        this.callback = callback;
        imageView = (NetworkImageView) view.findViewById(R.id.item_image);
        view.setOnClickListener(new ItemClickListener(this));
    }
}
