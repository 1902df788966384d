/*
 * Stand-in for the Dianru offer wall's setup: the wall needs no setup here.
 */
package com.yql.dr.sdk;

import android.content.Context;

public class DRSdk {
    public static void initialize(Context context, boolean debug, String userId) {
    }
}
