/*
 * Main-thread half of the start timeout; it releases the ad view that the posting timeout task
 * refers to.
 */
package com.bridatra.android.screenlock.umsdk.video;

class TimeoutResultTask implements Runnable {
	final TimeoutTask timeoutTask;

	TimeoutResultTask(TimeoutTask timeoutTask) {
		this.timeoutTask = timeoutTask;
	}

	@Override
	public void run() {
		timeoutTask.adView.release();
	}
}
