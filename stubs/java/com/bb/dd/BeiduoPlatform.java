/*
 * Stand-in for the Beiduo offer wall (an ad service that can't be had): keeps the user id and opens
 * the plain offer-wall screen.
 */
package com.bb.dd;

import android.content.Context;

import com.yql.dr.sdk.DRActivity;

public class BeiduoPlatform {
    static String userId;

    public static void setUserId(String userId) {
        BeiduoPlatform.userId = userId;
    }

    public static void showOfferWall(Context context) {
        DRActivity.open(context, "Beiduo");
    }
}
