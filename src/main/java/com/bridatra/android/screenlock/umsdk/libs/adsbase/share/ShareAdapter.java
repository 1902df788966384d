/*
 * Feeds the dialog's channel list to its grid. It reads the list through the dialog on every call,
 * so it follows whatever the dialog holds at that moment. getView reuses a recycled ShareItemView
 * when it is given one and builds a new one otherwise, then sets the icon and label from the
 * channel at that position.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class ShareAdapter extends BaseAdapter {

    final ShareDialog dialog;

    ShareAdapter(ShareDialog dialog) {
        this.dialog = dialog;
    }

    public ShareChannel getChannel(int i) {
        return (ShareChannel)this.dialog.channels.get(i);
    }

    @Override
    public int getCount() {
        // A null list, which ShareChannel.buildChannels returns when it fails, counts as zero
        // items.
        return this.dialog.channels == null?0:this.dialog.channels.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getChannel(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because channels carry no id of their own.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = new ShareItemView(this.dialog, this.dialog.context);
        }

        ((ShareItemView)convertView).setIcon(((ShareChannel)this.dialog.channels.get(position)).icon);
        ((ShareItemView)convertView).setLabel(((ShareChannel)this.dialog.channels.get(position)).label);
        return convertView;
    }
}
