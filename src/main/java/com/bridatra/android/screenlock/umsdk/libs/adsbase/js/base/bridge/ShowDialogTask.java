/*
 * Main-thread task posted by JsBridgeImpl.openDialog that creates a WebDialog for the bridge's
 * Activity and the merged viewport request, then shows it.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.ui.web.dialog.WebDialog;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsViewportRequest;

class ShowDialogTask implements Runnable{
	final JsBridgeImpl bridge;
	final JsViewportRequest adConfig;

	ShowDialogTask(JsBridgeImpl bridge, JsViewportRequest adConfig) {
		this.bridge = bridge;
		this.adConfig = adConfig;
	}

	@Override
	public void run() {
		try {
			// Failures are swallowed, and openDialog has already answered Success by the time this
			// runs.
			WebDialog.create(bridge.activity, adConfig)
					.show();
		} catch (Throwable e) {
		}
	}
}
