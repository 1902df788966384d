/*
 * One tick of a splash countdown: each run takes one second off durationMs, updates the shown
 * seconds when showCountdown is set, and passes the remainder to SplashView.continueCountdown,
 * dismissing the splash once nothing is left.
 */
package com.bridatra.android.screenlock.umsdk.st;

class SplashCountdownTask implements Runnable {
	final long durationMs;
	final SplashView splashView;

	SplashCountdownTask(SplashView view, long durationMs) {
		this.splashView = view;
		this.durationMs = durationMs;
	}

	public void run() {
		try {
			long remainingMs = this.durationMs - 1000;
			// A stopped countdown makes this tick do nothing, so no further tick is requested.
			if (!splashView.countdownStopped) {
				if (remainingMs > 0) {
					// For durationMs 4000, remainingMs is 3000 and secondsLeft is 3; for 1500 it
					// is 500 and 0.
					int secondsLeft = (int) remainingMs / 1000;
					if (splashView.showCountdown) {
						splashView.updateCountdown(secondsLeft);
					}
					splashView.continueCountdown(remainingMs);
				} else {
					if (splashView.showCountdown) {
						splashView.updateCountdown(0);
					}
					splashView.dismiss();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
