/*
 * Receives the outcome of one probe round: a message for the user, a result, or the delay before
 * the next try.
 */
package com.bridatra.android.screenlock.support.probe;

public interface ProbeCallback {
	
	void onProbeMessage(String message);
	
	void onProbeResult(String data, int code);
	
	void onRetryDelay(long delayMs);
}
