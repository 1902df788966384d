/*
 * Runs on the UI thread, posted by startDownload once the install quota is used up. It passes the
 * event to the listener when one was given. Otherwise it shows a long centered toast with the
 * limit text, using the manager's application context, and ignores any failure to show it.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import android.widget.Toast;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.text.UiStrings;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.ui.toast.ToastFactory;

class DownloadLimitNotifier implements Runnable {
	
	final AdDownloadLimitListener listener;
	
	final AppAdManager outer;
	
	DownloadLimitNotifier(AppAdManager outer, AdDownloadLimitListener listener) {
		this.outer = outer;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		if (listener != null) {
			listener.onReachAdDownloadMaxLimit();
		} else {
			try {
				ToastFactory.createCenter(outer.context, UiStrings.getDownloadLimitText(), Toast.LENGTH_LONG).show();
			} catch (Throwable e) {
			}
		}
	}
	
}
