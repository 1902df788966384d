/*
 * Turns the probe's network replies, which arrive as Messages, into ProbeCallback calls. Every
 * path ends by asking for a retry delay, and that keeps the probe loop going. When the callback is
 * null nothing is scheduled, and the loop ends.
 */
package com.bridatra.android.screenlock.support.probe;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ProbeHandler extends Handler {

	final ProbeRequest request;

	ProbeHandler(ProbeRequest request) {
		this.request = request;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 2001 carries the reply text in obj; a reply that is not valid JSON is retried
		// after 10 s.
		case 2001:
			try {
				handleResponse(msg.obj.toString());
			} catch (JSONException e) {
				if (request.callback != null) {
					request.callback.onRetryDelay(10 * 1000);
				}
			}

			break;
		// Message 3001 shows a network message and retries after 5 s.
		case 3001:
			if (request.callback != null) {
				request.callback.onProbeMessage("网络不是很好，请检查网络！");
				request.callback.onRetryDelay(5 * 1000);
			}
			break;
		default:
			break;
		}
	}

	private void handleResponse(String content) throws JSONException {
		if (TextUtils.isEmpty(content)) {
			if (request.callback != null) {
				request.callback.onRetryDelay(5 * 1000);
			}
			return;
		}
		JSONObject json = new JSONObject(content);
		// A missing "c" reads as 0 and is handled like a code-0 reply.
		int code = json.optInt("c");
		JSONObject data = json.optJSONObject("d");
		if (code == 0) {
			code = data.optInt("code");
			switch (code) {
			case 1:
				String msg = data.optString("msg");
				if (request.callback != null && !TextUtils.isEmpty(msg)) {
					request.callback.onProbeResult(msg, code);
				}
				break;
			}
			if (request.callback != null){
				// Sent after every code-0 reply, including code 1. An interval of 30 gives 30000
				// ms; a missing interval gives 0, so the next probe runs at once.
				request.callback.onRetryDelay(data.optInt("interval") * 1000);
			}

		} else {
			if (request.callback != null) {
				request.callback.onRetryDelay(10 * 1000);
			}
		}

	}

}
