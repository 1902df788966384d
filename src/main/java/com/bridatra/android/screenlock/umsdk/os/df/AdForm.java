/*
 * Codes for how an ad is delivered; AppSummaryObject starts at DOWNLOAD and switches on these
 * values.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

public class AdForm {
    public static final int DOWNLOAD   = 0; 
    public static final int GO2GP = 1;
    public static final int GO2WEB    = 2;

}
