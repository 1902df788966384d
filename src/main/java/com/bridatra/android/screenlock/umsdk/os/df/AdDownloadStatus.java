/*
 * Integer codes for an ad's download state, matched by AppSummaryObject.getAdDownloadStatus and
 * buildInfo.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

public class AdDownloadStatus {
	  public static final int NOT_DOWNLOAD   = 0;
	  public static final int ALERADY_DOWNLOAD   = 1;
	  public static final int DOWNLOADING   = 2;
}
