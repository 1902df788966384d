/*
 * Releases its VideoAdView only when the clicked view has the id checked below. Clicks on other
 * views do nothing, and any exception thrown during the click is caught.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.view.View;

class AdViewCloseClickListener implements View.OnClickListener {

	final VideoAdView adView;

	AdViewCloseClickListener(VideoAdView adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == 1001) {
				this.adView.release();
			}
		} catch (Exception ex) {
		}
	}
}
