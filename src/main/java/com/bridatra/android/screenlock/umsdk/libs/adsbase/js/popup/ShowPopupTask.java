/*
 * A Runnable that ShowPopupHandler posts to the main thread; when it runs, it builds a ShareDialog
 * from the captured activity and request and shows it.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.popup;

import android.app.Activity;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.share.ShareData;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.share.ShareDialog;

class ShowPopupTask implements Runnable {

	final ShowPopupHandler owner;
	final Activity act;
	final ShareData request;

	ShowPopupTask(ShowPopupHandler owner, Activity act, ShareData request) {
		this.owner = owner;
		this.act = act;
		this.request = request;
	}

	@Override
	public void run() {
		// A new dialog is built each time the task runs, using the activity that was captured when
		// the task was posted.
		ShareDialog popupDialog = new ShareDialog(act, request);
		popupDialog.show();
	}

}
