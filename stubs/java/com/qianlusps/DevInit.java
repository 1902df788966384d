/*
 * Stand-in for the Dianle offer wall (an ad service that can't be had): keeps the user id and opens
 * the plain offer-wall screen.
 */
package com.qianlusps;

import android.content.Context;

import com.yql.dr.sdk.DRActivity;

public class DevInit {
    static String userId;

    public static void setCurrentUserID(Context context, String userId) {
        DevInit.userId = userId;
    }

    public static void showOffers(Context context) {
        DRActivity.open(context, "Dianle");
    }
}
