/*
 * ListView adapter that shows an image, a title and a message for each Exchange item. Rows are
 * reused through an ExchangeViewHolder stored in the view tag, and images load through the
 * ImageLoader taken from VolleyManager.
 */
package com.bridatra.android.screenlock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.Exchange;
import com.bridatra.android.screenlock.util.store.VolleyManager;

import java.util.ArrayList;

public class ExchangeAdapter extends BaseAdapter {

    /**
     * Must be non-null. There is no setter, so the list given to the constructor is the one shown.
     */
    private ArrayList<Exchange> items;
    private Context context;
    private ImageLoader imageLoader;

    public ExchangeAdapter(Context context, ArrayList<Exchange> items) {
        this.context = context;
        this.items = items;
        // Fetched once here and reused for every row.
        imageLoader = VolleyManager.getInstance(context).getImageLoader();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangeViewHolder holder;
        // Views are inflated and looked up only when no recycled row is passed in.
        if (convertView == null) {
            holder = new ExchangeViewHolder();
            convertView = View.inflate(context, 2130903127, null);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.exchange_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.exchange_title);
            holder.msgView = (TextView) convertView.findViewById(R.id.exchange_msg);
            convertView.setTag(holder);
        } else {
            holder = (ExchangeViewHolder) convertView.getTag();
        }

        Exchange app = items.get(position);
        holder.msgView.setText(app.getItem_msg());
        holder.titleView.setText(app.getItem_title());
        // Setting the URL on every bind makes a reused row show this item's image rather than the
        // one it held before.
        holder.imageView.setImageUrl(app.getItem_image(), imageLoader);
        return convertView;
    }

}
