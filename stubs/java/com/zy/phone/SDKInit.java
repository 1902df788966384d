/*
 * Stand-in for the Zhongyi offer wall (an ad service that can't be had): keeps the user id and opens
 * the plain offer-wall screen.
 */
package com.zy.phone;

import android.content.Context;

import com.yql.dr.sdk.DRActivity;

public class SDKInit {
    static String userId;

    public static void initAd(Context context, String appId, String userId) {
        SDKInit.userId = userId;
    }

    public static void initAdList(Context context) {
        DRActivity.open(context, "Zhongyi");
    }
}
