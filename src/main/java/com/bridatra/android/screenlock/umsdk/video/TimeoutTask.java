/*
 * Fires on the timer thread when a video has not started in time. It sends handler message 0,
 * marks the view errored so that release skips message 4, and posts the release to the main
 * looper.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

	final VideoAdView adView;

	TimeoutTask(VideoAdView adView) {
		this.adView = adView;
	}

	@Override
	public void run() {
		try {
			if (adView.handler != null) {
				adView.handler.sendEmptyMessage(0);
			}
			adView.errored = true;
			Handler deliveryHandler = new Handler(Looper.getMainLooper());
			deliveryHandler.post(new TimeoutResultTask(this));
		} catch (Exception e) {
		}
	}
}
