/*
 * Handles a tap on a channel cell. It looks up the channel's type through the adapter and passes
 * it, with the dialog's ShareData, to ShareDispatcher.share. The dialog's context is cast to the
 * Activity that share needs. The dialog is dismissed afterwards whether or not sharing started.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final ShareDialog dialog;
    final ShareAdapter adapter;

    ShareItemClickListener(ShareDialog dialog, ShareAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            if(false) {
                throw (IOException)null;
            }
            Activity activity = (Activity)this.dialog.context;
            // The position comes from the grid, so it indexes the same channel list that the
            // adapter displays.
            int t = this.adapter.getChannel(position).type;
            ShareDispatcher.share(activity, t, this.dialog.shareData);
        } catch (IOException e) {
        }

        // The dialog closes even when share stops early, for example when WeChat is not installed,
        // so the user sees only the toast.
        this.dialog.dismiss();
    }
}
