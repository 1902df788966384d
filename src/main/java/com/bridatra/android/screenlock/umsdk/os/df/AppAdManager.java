/*
 * A single shared manager, holding the application context, that turns an ad click into a
 * background AdFormRunnable and supplies the two actions it picks between: saveAppTask for
 * installed apps and startDownload for the others. Both actions build the same effect request and
 * take the task text and duration either from the main task (NOT_COMPLETE) or from the first
 * qualifying extra task (HAS_EXTRA_TASK). saveAppTask launches the app and starts an
 * AppTaskMonitor on a stored or new task record. startDownload checks the install quota and the
 * required APK fields, assembles a DownloadRequest and passes it to DownloadManager, with
 * DownloadStatusDispatcher observing it.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import android.app.Activity;
import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.core.config.app.AppCredentials;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.core.observer.DownloadStatusObserver;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.core.task.AppTaskMonitor;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.core.task.AppTaskRecord;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.core.task.AppTaskRecordStore;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.core.task.EffectRequestStore;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache2.DownloadManager;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.DownloadRequest;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.EffectRequest;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.model.app.ApkFileInfo;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.model.app.AppDownloadInfo;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.model.app.AppItem;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.model.app.InstallOptions;
import com.bridatra.android.screenlock.umsdk.libs.base.BackgroundExecutor;
import com.bridatra.android.screenlock.umsdk.libs.base.log.DebugLog;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.common.net.download.listener.FileDownloadListener;
import com.bridatra.android.screenlock.umsdk.libs.common.util.ImageSaver;
import com.bridatra.android.screenlock.umsdk.libs.common.util.UiThreadExecutor;
import com.bridatra.android.screenlock.umsdk.os.config.ConfigStrings;
import com.bridatra.android.screenlock.umsdk.os.df.res.SdkInfo;

import org.json.JSONObject;

class AppAdManager {

	/**
	 * Created by the first getInstance call and kept afterwards, so only the first caller's
	 * context is ever used.
	 */
	private static AppAdManager instance;
	
	Context context;
	
	private AppAdManager(Context c) {
		// Keeping the application context rather than an Activity stops the long-lived singleton
		// from holding a screen alive.
		context = c.getApplicationContext();
	}
	
	/**
	 * Returns null instead of throwing when anything fails, and every caller checks for that. The
	 * payload carries three entries: the ad id, the ad key and the fixed integer 512.
	 */
	private EffectRequest buildRequest(int adId, String adKey) {
		EffectRequest info = null;
		try {
			info = new EffectRequest();
			info.setSdkType(SdkInfo.getSdkType());
			info.setAppId(AppCredentials.getAppId());
			info.setAppSecret(AppCredentials.getAppSecret());
			info.setRequestType(3);

			JSONObject json = new JSONObject();
			JsonUtils.put(json, "wa".trim() + "d".trim() + "id", adId);
			JsonUtils.put(json, "a".trim() + "dk", adKey);
			JsonUtils.put(json, "en".trim() + "tc", 512);
			info.setPayload(json.toString());
		} catch (Throwable e) {
			info = null;
		}
		return info;
	}
	
	static AppAdManager getInstance(Context context) {
		// The check runs even when the instance already exists, so a null context always throws.
		if (context == null) {
			throw new NullPointerException("Context must not be null");
		}
		if (instance == null) {
			instance = new AppAdManager(context);
		}
		return instance;
	}
	
	void saveAppTask(AppDetailObject app) {
		try {
			String pkgName = app.getPackageName();
			// The app is launched before the status is examined, so statuses other than the two
			// below still open it.
			ImageSaver.launchApp(context, pkgName);

			switch (app.getAdTaskStatus()) {
			case AdTaskStatus.NOT_COMPLETE: {
				// A main task is tracked only when the Google download URL counts as empty and the
				// duration is positive. A duration of 0 launches the app without tracking.
				if (StringUtils.isAnyEmpty(app.getGoogleAdDownloadUrl()) && app.getTaskDuration() > 0) {
					EffectRequest info = buildRequest(app.getAdId(), app.getAdKey());
					if (info != null) {
						EffectRequestStore.storeResult(context, pkgName, info);
						AppTaskRecord model = AppTaskRecordStore.getInstance(context).find(pkgName);
						// An existing record is reused as is, so its stored duration and text are
						// not replaced by this ad's values.
						if (model == null) {
							model = new AppTaskRecord();
							model.setPackageName(pkgName);
							model.setAppName(app.getAppName());
							model.setDuration(app.getTaskDuration());
							model.setTaskType(0);
							model.setTaskText(app.getTaskText());
						}
						AppTaskMonitor.start(context, model);
					}
				}
			}
				break;
			
			case AdTaskStatus.HAS_EXTRA_TASK: {
				AppExtraTaskObjectList tasks = app.getExtraTaskList();
				for (int i = 0; i < tasks.size(); i++) {
					AppExtraTaskObject task = tasks.get(i);
					// An extra task qualifies only with effMode 3, a positive duration, status 1,
					// and no entry already stored today for this package.
					if (task != null
							&& (task.getEffMode() == 3)
							&& task.getDuration() > 0
							&& task.getStatus() == 1
							&& !EffectRequestStore.hasTodayEntry(context, app.getPackageName())) {
						
						EffectRequest info = buildRequest(
								app.getAdId(), app.getAdKey());
						if (info != null) {
							EffectRequestStore.storeResult(
									context,
									pkgName,
									info);
							AppTaskRecord model = AppTaskRecordStore.getInstance(context)
									.find(pkgName);
							if (model == null) {
								model = new AppTaskRecord();
								model.setPackageName(pkgName);
								model.setAppName(app.getAppName());
								model.setDuration((task.getDuration() * 1000));
								model.setTaskType(1);
								model.setTaskText(task.getAdText());
							}

							AppTaskMonitor.start(
									context, model);
						}
						break;
					}
				}
			}
				break;
			}
		} catch (Exception e) {
		}
	}
	
	void startDownload(final AppDetailObject app, final AdDownloadLimitListener listener) {
		try {
			if (AdTaskStatus.NOT_COMPLETE == app.getAdTaskStatus()) {
				LimitModel limit = DiyOfferWallManager.getInstance(context).getLimitInfo();
				// Example: a limit of 5 with 5 installs leaves 0, so the notifier is posted to the
				// UI thread. The quota applies only to main tasks.
				if (limit != null && limit.getInstallLimit() - limit.getInstallTimes() <= 0) {// install quota used up: notify instead of downloading
					UiThreadExecutor.getInstance().post(new DownloadLimitNotifier(this, listener));
					
					return;
				}
			}
			
			// A missing URL or MD5 is only logged. It returns without notifying the dispatcher, so
			// observers see no failure.
			if (StringUtils.isAnyEmpty(app.getApkDownloadUrl())) {
				DebugLog.error(ConfigStrings.getApkUrlMissingMessage(), app.getAdId(), app.getAppName());
				return;
			}
			
			if (StringUtils.isAnyEmpty(app.getApkMd5())) {
				DebugLog.error(ConfigStrings.getApkMd5MissingMessage(), app.getAdId(), app.getAppName());
				return;
			}

			AppDownloadInfo config = new AppDownloadInfo(String.valueOf(app.getAdId()), 3);

			AppItem appItem = new AppItem();
			appItem.setAppName(app.getAppName());
			appItem.setPackageName(app.getPackageName());
			config.setAppItem(appItem);

			ApkFileInfo file = new ApkFileInfo();
			file.setVersionCode(app.getVersionCode());
			file.setUrl(app.getApkDownloadUrl());
			file.setMd5(app.getApkMd5());
			config.setFileInfo(file);

			InstallOptions installActions = new InstallOptions();
			installActions
					.setAutoInstall(app.getAutoInstallFlag() == 0 ? false : true);
			installActions
					.setAutoOpen(app.getAutoOpenFlag() == 0 ? false : true);
			config.setInstallOptions(installActions);

			EffectRequest info = buildRequest(
					app.getAdId(), app.getAdKey());
			// A failed effect request is only logged, and the download still goes ahead with a
			// null request.
			if (info == null) {
				DebugLog.error(ConfigStrings.getEffectRequestFailedMessage());
			}
			
			
			DownloadRequest out = new DownloadRequest();
			out.setAppInfo(config);
			out.setEffectRequest(info);

			out.setDownloadExtra(app.getDownloadExtra());
			out.setNotifyEnabled(true);
			out.setReportEnabled(true);

			if (AdTaskStatus.NOT_COMPLETE == app.getAdTaskStatus()) {
				out.setTaskText(app.getTaskText());
				out.setTaskDuration(app.getTaskDuration());
			} else if (AdTaskStatus.HAS_EXTRA_TASK == app.getAdTaskStatus()) {
				AppExtraTaskObjectList tasks = app.getExtraTaskList();
				// Uses the same qualifying test as saveAppTask, so the task chosen for tracking
				// after install matches the one sent with the download.
				for (int i = 0; i < tasks.size(); i++) {
					AppExtraTaskObject task = tasks.get(i);
					if (task != null
							&& (task.getEffMode() == 3)
							&& task.getDuration() > 0
							&& task.getStatus() == 1
							&& !EffectRequestStore.hasTodayEntry(context, app.getPackageName())) {
						out.setTaskText(task.getAdText());
						out.setTaskDuration(task.getDuration() * 1000);
						out.setExtraTask(true);
						break;
					}
				}
			}

			// The casts select which registerObserver overload takes the dispatcher. It is
			// registered once as each observer type on every call.
			DownloadManager.getInstance(context).registerObserver(
					(DownloadStatusObserver) DownloadStatusDispatcher.getInstance());
			DownloadManager.getInstance(context).registerObserver(
					(FileDownloadListener) DownloadStatusDispatcher.getInstance());
			DownloadManager.getInstance(context).startDownload(out, null);
		} catch (Throwable e) {
			// Reports the failure by ad id. The inner try stops an error in the dispatcher from
			// escaping.
			try {
				DownloadStatusDispatcher.getInstance().notifyDownloadFailed(app.getAdId());
			} catch (Throwable e2) {
			}
		}
	}
	
	void onAdClick(final Activity activity, final AppDetailObject app, final AdDownloadLimitListener listener) { // downloads, launches or opens the ad according to its form
		if (app == null) {
			DebugLog.error(ConfigStrings.getAdObjectMissingMessage());
			return;
		}

		// A missing Activity returns silently, unlike a missing ad object, which is logged first.
		if(activity == null) {
			return;
		}

		// All of the work, including the precondition check and network access, runs on the
		// background executor rather than the caller's thread.
		BackgroundExecutor.execute(new AdFormRunnable(this, app, activity, listener));
	}
}
