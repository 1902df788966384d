/*
 * Stand-in for the Domob offer wall (an ad service that can't be had): opens the plain offer-wall
 * screen.
 */
package cn.dow.android;

import android.content.Context;

import com.yql.dr.sdk.DRActivity;

public class DOW {
    private static DOW instance;

    public static synchronized DOW getInstance(Context context) {
        if (instance == null) {
            instance = new DOW();
        }
        return instance;
    }

    public void setUserId(String userId) {
    }

    public void show(Context context) {
        DRActivity.open(context, "Domob");
    }
}
