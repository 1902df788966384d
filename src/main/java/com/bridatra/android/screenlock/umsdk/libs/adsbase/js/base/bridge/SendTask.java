/*
 * Main-thread task posted by JsBridgeImpl.load for request method 2 with post data: it URL-encodes
 * the post data as UTF-8 and sends those bytes with the configured URL through onPostData,
 * ignoring the result and any error.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

import java.net.URLEncoder;

class SendTask implements Runnable {
	final JsBridgeImpl bridge;

	SendTask(JsBridgeImpl bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		try {
			bridge.controller.onPostData(
					bridge.config.getUrl(), URLEncoder.encode(bridge.config.getPostData(),
							"UTF-8").getBytes("UTF-8"));
		} catch (Throwable e) {
		}
	}
}
