/*
 * Background job that requests a fresh ad for the view's placement and stores the reply in adJSON.
 * A null reply sends handler message 0 from this thread. Otherwise the result is handed to the
 * main looper for playback.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.os.Handler;
import android.os.Looper;

import com.bridatra.android.screenlock.umsdk.video.controls.ControlsConfig;

class VideoFetchTask implements Runnable {
	final VideoAdView adView;

	VideoFetchTask(VideoAdView adView) {
		this.adView = adView;
	}

	@Override
	public void run() {
		this.adView.adJSON = this.adView.adManager.requestAd(
				1,
				this.adView.adModel.placementId,ControlsConfig.defaultKey);
		if (this.adView.adJSON == null) {
			if (this.adView.handler != null) {
				this.adView.handler.sendEmptyMessage(0);
			}
		} else {
			Handler deliveryHandler = new Handler(Looper.getMainLooper());
			deliveryHandler.post(new FetchResultTask(this));
		}
	}
}
