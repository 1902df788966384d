/*
 * Shows one toast when run; Toaster posts it to the main thread. Bottom gravity uses the bottom
 * factory and centre gravity the centred one. Any other gravity value shows nothing. Both
 * factories receive 1 as their third argument.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.content.Context;
import android.view.Gravity;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.ui.toast.ToastFactory;

final class ToastRunnable implements Runnable {

    final int gravity;
    final Context context;
    final String text;

    ToastRunnable(int gravity, Context context, String text) {
        this.gravity = gravity;
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        if(this.gravity == Gravity.BOTTOM) {
            ToastFactory.createBottom(this.context, this.text, 1).show();
        } else if(this.gravity == Gravity.CENTER) {
            ToastFactory.createCenter(this.context, this.text, 1).show();
        }

    }
}
