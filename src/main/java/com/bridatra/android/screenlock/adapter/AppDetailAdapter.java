/*
 * ListView adapter that shows a time, a message and an amount for each AppDetailBean. getView
 * reuses recycled rows through an AppDetailViewHolder kept in the row's tag. setItems swaps in a
 * whole new list and asks the list to redraw.
 */
package com.bridatra.android.screenlock.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.AppDetailBean;
import com.bridatra.android.screenlock.support.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AppDetailAdapter extends BaseAdapter {

    /**
     * Must be non-null, since getCount and getView use it directly.
     */
    private ArrayList<AppDetailBean> items;
    private Context context;

    public AppDetailAdapter(Context context, ArrayList<AppDetailBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<AppDetailBean> items) {
        this.items = items;
        notifyDataSetChanged();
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
        AppDetailViewHolder holder;
        // First use inflates the row and caches its three text views in the tag, so later calls
        // skip the lookups.
        if (convertView == null) {
            holder = new AppDetailViewHolder();
            convertView = View.inflate(context, 2130903125, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_text);
            holder.msgView = (TextView) convertView.findViewById(R.id.message_text);
            holder.amountView = (TextView) convertView.findViewById(R.id.amount_text);
            convertView.setTag(holder);
        } else {
            holder = (AppDetailViewHolder) convertView.getTag();
        }

        AppDetailBean app = items.get(position);
        holder.timeView.setText(app.getTime());
        holder.msgView.setText(app.getMsg());
        double amount = app.getAmount();
        // For example, an amount of 2.5 formats as "2.50", is wrapped by colorize in the given
        // color, and shows as that HTML followed by " 元".
        DecimalFormat df = new DecimalFormat("0.00");
        String amountString = df.format(amount);
        String amountToShow = StringUtils.colorize(amountString, "#C93437");
        // Zero or negative amounts hide the field. Both branches set visibility because a recycled
        // row may still carry the previous row's state.
        if (amount > 0) {
            holder.amountView.setText(Html.fromHtml(amountToShow + " 元"));
            holder.amountView.setVisibility(View.VISIBLE);
        } else {
            holder.amountView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
