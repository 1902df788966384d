/*
 * A stateless helper that starts CreditActivity.
 */
package com.bridatra.android.screenlock.support;

import android.app.Activity;
import android.content.Intent;

import com.bridatra.android.screenlock.activity.CreditActivity;

public class CreditLauncher {

	/** Opens the points mall at url, under title. */
	public static void openCredit(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, CreditActivity.class);
		// CreditActivity must read these same extra keys, url and title.
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}
}
