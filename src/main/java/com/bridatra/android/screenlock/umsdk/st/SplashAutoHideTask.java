/*
 * Runnable that dismisses a SplashView when run, but only if that view's autoDismiss flag is set;
 * any exception is printed and dropped.
 */
package com.bridatra.android.screenlock.umsdk.st;

class SplashAutoHideTask implements Runnable {
	final SplashView splashView;

	SplashAutoHideTask(SplashView view) {
		this.splashView = view;
	}

	public void run() {
		try {
			if (splashView.autoDismiss) {
				splashView.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
