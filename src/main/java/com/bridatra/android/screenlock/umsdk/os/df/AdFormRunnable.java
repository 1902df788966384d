/*
 * Handles one ad click off the main thread, choosing the action from the ad's form value after
 * first submitting a points report. Form 0 goes through DownloadPrecondition, initializes the
 * service, and then either launches and tracks an already installed app or starts a download, all
 * through the AppAdManager. Form 1 only handles apps that are already installed. Form 2 opens the
 * ad URL as a view intent. Any other form only sends the report. Every Throwable is caught and
 * logged, so nothing reaches the executor thread.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import android.app.Activity;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.core.task.DownloadPrecondition;
import com.bridatra.android.screenlock.umsdk.libs.base.log.DebugLog;
import com.bridatra.android.screenlock.umsdk.libs.common.util.AppMetaLoader;
import com.bridatra.android.screenlock.umsdk.libs.common.util.ImageSaver;
import com.bridatra.android.screenlock.umsdk.os.config.ConfigStrings;
import com.bridatra.android.screenlock.umsdk.os.pointsreport.PointsReporter;
import com.bridatra.android.screenlock.umsdk.os.service.init.ServiceInitializer;

class AdFormRunnable implements Runnable {

	final AppDetailObject adObject;
	final Activity activity;
	final AdDownloadLimitListener listener;
	
	/**
	 * Supplies the application context and the saveAppTask and startDownload actions that each
	 * form delegates to.
	 */
	final AppAdManager outer;
	
	AdFormRunnable(AppAdManager outer, AppDetailObject adObject, Activity activity, AdDownloadLimitListener listener) {
		this.outer = outer;
		this.adObject = adObject;
		this.activity = activity;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		try {
			PointsReporter.submitReport(outer.context);
			int type = adObject.getAdForm();
			switch (type) {
			case 0:
				// When the precondition fails, form 0 does nothing more, with no download, launch
				// or message.
				if (DownloadPrecondition.check(outer.context, activity)) {
					ServiceInitializer.initialize(outer.context);
					if (AppMetaLoader.isInstalled(outer.context, adObject.getPackageName())) {
						outer.saveAppTask(adObject);
					} else {
						outer.startDownload(adObject, listener);
					}
				}
				break;
			
			case 1:
				if (AppMetaLoader.isInstalled(outer.context, adObject.getPackageName())) {
					outer.saveAppTask(adObject);
				}
				break;

			case 2: {
				// The suffix follows Android's intent-URI syntax, so the ad URL is opened with a
				// VIEW action.
				ImageSaver.openIntentUri(
						outer.context, adObject.getUrl() + "#Intent;action=android.intent.action.VIEW;end",
						0, null);
			}
				break;
			}

		} catch (Throwable e) {
			DebugLog.error(ConfigStrings.getAdClickErrorMessage());
		}

	}
	
}
