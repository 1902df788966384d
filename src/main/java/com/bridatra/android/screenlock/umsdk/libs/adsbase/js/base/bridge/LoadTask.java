/*
 * Main-thread task posted by JsBridgeImpl.load that calls the controller's isJavascriptEnabled,
 * ignoring its result and any exception.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

class LoadTask implements Runnable{
	final JsBridgeImpl bridge;

	LoadTask(JsBridgeImpl bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		try {
			bridge.controller.isJavascriptEnabled();
		} catch (Throwable e) {
		}
	}
}
