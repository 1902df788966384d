/*
 * Runnable that hands a download request and its callback item to the DownloadManager singleton,
 * built from the bridge's application context; JsBridgeImpl.downloadFile posts it to the main
 * thread.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache2.DownloadManager;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallbackItem;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;

class ActionTask implements Runnable{
	final JsMessage adRequest;
	final JsCallbackItem listener;
	final JsBridgeImpl bridge;

	ActionTask(JsBridgeImpl bridge, JsMessage adRequest, JsCallbackItem listener) {
		this.bridge = bridge;
		this.adRequest = adRequest;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Any failure from the download manager is swallowed here, so the caller only ever learns
		// whether posting the task succeeded.
		try {
			DownloadManager.getInstance(bridge.context)
					.startDownload(adRequest, listener);
		} catch (Throwable e) {
		}
	}
}
