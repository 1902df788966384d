/*
 * Integer codes 0 to 3 for an extra task's running state, which AppExtraTaskObject.toString turns
 * into status labels.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

public class AdExtraTaskStatus {
	//running status
    public static final int NOT_START   = 0; 
    public static final int IN_PROGRESS = 1;
    public static final int COMPLETE    = 2;
    public static final int OUT_OF_DATE = 3;

}
