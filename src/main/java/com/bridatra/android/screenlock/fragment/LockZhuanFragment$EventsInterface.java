package com.bridatra.android.screenlock.fragment;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

public class LockZhuanFragment$EventsInterface {
	final LockZhuanFragment fragment;

	public LockZhuanFragment$EventsInterface(LockZhuanFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Action 102 reloads the page and 103 closes infoDialog. Other actions, dialogType and extra
	 * are ignored.
	 */
	@JavascriptInterface
	public void doSomething(int action, int dialogType, JSONObject extra) {
		if (action == 102) {
			if (fragment.infoDialog != null) {
				// The bridge calls in on its own thread; the page reloads on the UI thread.
				fragment.webView.post(new Runnable() {
					@Override
					public void run() {
						fragment.webView.reload();
					}
				});
			}
		} else if (action == 103) {
			if (fragment.infoDialog != null) {
				fragment.infoDialog.dismiss();
			}
		}
	}
}
