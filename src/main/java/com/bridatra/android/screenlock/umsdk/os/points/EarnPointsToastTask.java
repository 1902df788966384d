/*
 * Runnable that shows an earned-points order's message as a top toast when it is posted to the
 * main thread, and does nothing when the message is null.
 */
package com.bridatra.android.screenlock.umsdk.os.points;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.ui.toast.ToastFactory;
import com.bridatra.android.screenlock.umsdk.os.EarnPointsOrderInfo;

final class EarnPointsToastTask implements Runnable {

    final EarnPointsOrderInfo orderInfo;
    final Context context;

    EarnPointsToastTask(EarnPointsOrderInfo earnPointsOrderInfo, Context context) {
        this.orderInfo = earnPointsOrderInfo;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Errors from reading the order or showing the toast are swallowed so they cannot
            // throw out of the main-thread handler.
            String message = this.orderInfo.getMessage();
            if (message != null) {
                ToastFactory.createTop(this.context, message, 1).show();
            }
        } catch (Throwable e) {
        }
    }
}
