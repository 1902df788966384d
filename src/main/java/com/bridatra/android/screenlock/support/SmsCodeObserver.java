/*
 * Each change re-queries the inbox sorted newest first and reads only the first body, whatever
 * changed. The first run of digits becomes the code. onChange runs on the Handler passed in, so
 * the text is set through runOnUiThread.
 */
package com.bridatra.android.screenlock.support;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches content://sms/: when a message arrives, the digits of the code in the newest one go into
 * the code field.
 */
public class SmsCodeObserver extends ContentObserver {
	/**
	 * The first match wins and stops at 8 digits. In "20 code 123456" the code is 123456, since 20
	 * is too short; "123456789012" gives 12345678.
	 */
	private static final Pattern CODE = Pattern.compile("\\d{4,8}");
	private final Activity activity;
	private final EditText codeInput;

	public SmsCodeObserver(Activity activity, Handler handler, EditText codeInput) {
		super(handler);
		this.activity = activity;
		this.codeInput = codeInput;
	}

	@Override
	public void onChange(boolean selfChange) {
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, null, null, "date desc");
		// Null when no provider answers the query, and then there is nothing to fill.
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				Matcher matcher = CODE.matcher(cursor.getString(0));
				if (matcher.find()) {
					final String code = matcher.group();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							codeInput.setText(code);
						}
					});
				}
			}
		} finally {
			// Closed on every path, including when no message or no code is found.
			cursor.close();
		}
	}
}
