/*
 * Stand-in for the Zhongyi offer wall (an ad service that can't be had): opens the plain offer-wall
 * screen.
 */
package com.zy.phone;

import android.content.Context;

import com.yql.dr.sdk.DRActivity;

public class SDKInit {
    public static void initAd(Context context, String appId, String userId) {
    }

    public static void initAdList(Context context) {
        DRActivity.open(context, "Zhongyi");
    }
}
