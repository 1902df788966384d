/*
 * Stand-in for the DianCai offer wall (an ad service that can't be had): opens the plain offer-wall
 * screen.
 */
package com.dc.wall;

import android.content.Context;

import com.yql.dr.sdk.DRActivity;

public class DianCai {
    public static void setUserId(String userId) {
    }

    public static void showOfferWall(Context context) {
        DRActivity.open(context, "DianCai");
    }
}
