/*
 * Stand-in for the Beiduo offer wall (an ad service that can't be had): opens the plain offer-wall
 * screen.
 */
package com.bb.dd;

import android.content.Context;

import com.yql.dr.sdk.DRActivity;

public class BeiduoPlatform {
    public static void setUserId(String userId) {
    }

    public static void showOfferWall(Context context) {
        DRActivity.open(context, "Beiduo");
    }
}
