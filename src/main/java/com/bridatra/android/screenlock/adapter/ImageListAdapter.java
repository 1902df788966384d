/*
 * RecyclerView adapter that shows a list of image URLs. createHolder builds an ImageViewHolder
 * carrying the click callback, and onBindViewHolder passes it to bindImage, which loads the URL
 * through the Volley image loader. setItems replaces the list and refreshes.
 */
package com.bridatra.android.screenlock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridatra.android.screenlock.util.store.VolleyManager;

import java.util.List;

/**
 * items stays null until setItems is called, and getItemCount() reports 0 rows until then.
 */
public class ImageListAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnItemClickListener callback;
    private List<String> items;

    public ImageListAdapter(Context context, OnItemClickListener callback) {
        super();
        // Keeps only the application context, so the adapter holds no reference to the activity
        // passed in.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns an ImageViewHolder for every view type.
        bindImage((ImageViewHolder) holder, position);
    }

    public void bindImage(ImageViewHolder holder, int position) {
        try {
            // Out-of-range positions leave the holder untouched, and so does any position while
            // items is null.
            if (position < 0 || position >= getItemCount()) return;
            String image = items.get(position);
            holder.imageView.setImageUrl(image, VolleyManager.getInstance(context).getImageLoader());
        } catch (Throwable t) {
        }
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored application context.
        View view = View.inflate(parent.getContext(), 2130903141, null);
        return new ImageViewHolder(view, callback);

    }

}
