/*
 * Stand-in for the Dianle offer wall (an ad service that can't be had): opens the plain offer-wall
 * screen.
 */
package com.qianlusps;

import android.content.Context;

import com.yql.dr.sdk.DRActivity;

public class DevInit {
    public static void setCurrentUserID(Context context, String userId) {
    }

    public static void showOffers(Context context) {
        DRActivity.open(context, "Dianle");
    }
}
