/*
 * Stand-in for the Dianru offer wall's setup: keeps the user id it is given.
 */
package com.yql.dr.sdk;

import android.content.Context;

public class DRSdk {
    static String userId;

    public static void initialize(Context context, boolean debug, String userId) {
        DRSdk.userId = userId;
    }
}
