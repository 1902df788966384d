/*
 * Callback interface whose single no-argument method signals that an ad download limit has been
 * reached.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

public interface AdDownloadLimitListener {
	public void onReachAdDownloadMaxLimit();
}
