/*
 * Stand-in for the Datouniao offer wall's connection (an ad service that can't be had): it opens
 * the plain offer-wall screen.
 */
package com.datouniao.AdPublisher;

import android.content.Context;

import com.yql.dr.sdk.DRActivity;

public class AppConnect {
    private static AppConnect instance;

    public static synchronized AppConnect getInstance(Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    public void showOffers(Context context) {
        DRActivity.open(context, "Datouniao");
    }

    public void close() {
    }
}
