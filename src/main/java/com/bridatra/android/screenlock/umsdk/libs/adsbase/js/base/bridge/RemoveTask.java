/*
 * Main-thread task posted by JsBridgeImpl.load when the config isn't request method 2 with post
 * data; it passes the configured URL to shouldInterceptScheme and drops the result.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

class RemoveTask implements Runnable {
	final JsBridgeImpl bridge;

	RemoveTask(JsBridgeImpl bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		try {
			bridge.controller.shouldInterceptScheme(bridge.config
					.getUrl());
		} catch (Throwable e) {
		}
	}
}
