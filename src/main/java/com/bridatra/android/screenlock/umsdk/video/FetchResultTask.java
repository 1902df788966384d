/*
 * Runs on the main thread after a background ad request. With JSON present it reloads the view's
 * model from it, records the model and starts playback. Without JSON it releases the view and
 * sends handler message 0. Any exception is swallowed.
 */
package com.bridatra.android.screenlock.umsdk.video;

class FetchResultTask implements Runnable {

	final VideoFetchTask fetchTask;

	FetchResultTask(VideoFetchTask fetchTask) {
		this.fetchTask = fetchTask;
	}

	@Override
	public void run() {
		try {

			if (this.fetchTask.adView.adJSON != null) {

				this.fetchTask.adView.adModel
						.loadFromJson(this.fetchTask.adView.adJSON);
				this.fetchTask.adView.adManager
						.recordModel(this.fetchTask.adView.adModel);
				this.fetchTask.adView.playVideo();
			} else {
				this.fetchTask.adView.release();

				if (this.fetchTask.adView.handler != null) {
					this.fetchTask.adView.handler.sendEmptyMessage(0);
				}
			}
		} catch (Exception e) {
		}

	}
}
