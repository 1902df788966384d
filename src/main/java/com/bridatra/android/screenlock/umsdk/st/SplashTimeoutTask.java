/*
 * TimerTask that checks the manager's splash view: if checkSplashShow reports it has not shown
 * yet, it logs a timeout message and calls showFail, skipped when the view is already finished.
 */
package com.bridatra.android.screenlock.umsdk.st;

import java.util.TimerTask;

import com.bridatra.android.screenlock.umsdk.strings.EncodedStrings;
import com.bridatra.android.screenlock.umsdk.libs.logging.core.Logger;

class SplashTimeoutTask extends TimerTask {
	final SpotManager spotManager;

	SplashTimeoutTask(SpotManager manager) {
		this.spotManager = manager;
	}

	public void run() {
		try {
			if (!this.spotManager.splashView.checkSplashShow()) {
				if (this.spotManager.splashView != null) {
					Logger.d(EncodedStrings.splashTimeoutMessage());
					if (!this.spotManager.splashView.finished) {
						this.spotManager.splashView.showFail();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
