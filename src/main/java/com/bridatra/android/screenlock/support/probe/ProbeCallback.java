package com.bridatra.android.screenlock.support.probe;

public interface ProbeCallback {
	
	abstract void onProbeMessage(String message);
	
	abstract void onProbeResult(String data, int code);
	
	abstract void onRetryDelay(long delyMS);
}
