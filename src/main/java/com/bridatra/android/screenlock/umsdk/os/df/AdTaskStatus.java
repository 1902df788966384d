/*
 * The three results AppSummaryObject.getAdTaskStatus can return, worked out from four task and
 * reward states.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

public class AdTaskStatus {
    public static final int NOT_COMPLETE   = 1; 
    public static final int ALREADY_COMPLETE = 2;
    public static final int HAS_EXTRA_TASK = 4;

}
