/*
 * Click handler for a SplashView that dismisses the splash only when the clicked view is its
 * closeButton; clicks on any other view do nothing.
 */
package com.bridatra.android.screenlock.umsdk.st;

import android.view.View;

class SplashClickListener implements View.OnClickListener {
	final SplashView splashView;

	SplashClickListener(SplashView view) {
		this.splashView = view;
	}

	public void onClick(View v) {
		try {
			if (v == splashView.closeButton) {
				splashView.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
