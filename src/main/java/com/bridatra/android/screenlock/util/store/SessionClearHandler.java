/*
 * Clears the whole userInfo preferences file on message 2001 or 3001; both cases do the same. It
 * reads UserSession.prefs, so UserSession.getInstance must have run first.
 */
package com.bridatra.android.screenlock.util.store;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class SessionClearHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2001: {
			SharedPreferences.Editor prefEditor = UserSession.prefs.edit();
			prefEditor.clear();
			prefEditor.commit();
			break;
		}
		case 3001: {
			SharedPreferences.Editor prefEditor = UserSession.prefs.edit();
			prefEditor.clear();
			prefEditor.commit();
			break;
		}
		}
	}
}
