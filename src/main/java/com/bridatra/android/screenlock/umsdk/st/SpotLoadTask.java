/*
 * AsyncTask that requests spot ad data in the background and then, on the UI thread, either
 * reports failure or stores the response and optionally shows the ad. fetchSpotData marks the
 * SpotManager as loading, sends a JSON payload with autoShow and the show type through
 * AdEventLogger.send, and on a zero status parses the config, records the load time, hands the
 * body to the manager and caches a resource file named by a digest of its URL. handleResult treats
 * a blank body as failure and otherwise saves it as the manager's spotData. The untyped AsyncTask
 * overrides only cast and forward to the typed helpers.
 */
package com.bridatra.android.screenlock.umsdk.st;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

import org.json.JSONObject;

import com.bridatra.android.screenlock.umsdk.strings.AdEventLogger;
import com.bridatra.android.screenlock.umsdk.strings.EncodedStrings;
import com.bridatra.android.screenlock.umsdk.core.strings.ErrorMessages;
import com.bridatra.android.screenlock.umsdk.core.strings.StorageHelper;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.common.crypto.DigestUtils;
import com.bridatra.android.screenlock.umsdk.libs.common.io.FileCopyUtils;
import com.bridatra.android.screenlock.umsdk.libs.common.io.FileUtils;
import com.bridatra.android.screenlock.umsdk.libs.logging.core.Logger;

public class SpotLoadTask extends AsyncTask {
	private SpotManager spotManager;
	boolean autoShow = false;
	/**
	 * In handleResult, 0 selects the spot dialog path and 1 the splash path; on success any other
	 * value shows nothing.
	 */
	int showType = 0;
	public final String keyAutoShow;
	public final String keyShowType;
	Context context;
	SpotDialogListener listener;

	SpotLoadTask(SpotManager manager, Context currentContext, boolean autoShow, SpotDialogListener dialogListener, int showType) {
		this.keyAutoShow = EncodedStrings.autoShowKey();
		this.keyShowType = EncodedStrings.showTypeKey();

		this.setSpotManager(manager);
		this.context = currentContext;
		this.autoShow = autoShow;
		this.listener = dialogListener;
		this.showType = showType;
	}

	/**
	 * Runs on the background thread and returns the raw response body, or an empty string when the
	 * status is nonzero, the body is blank, or an outer error occurs. Errors after the status
	 * check are swallowed and the body is still returned; the loading flag is cleared on each
	 * return.
	 */
	public String fetchSpotData() {
		String responseBody = "";
		try {
			if (this.getSpotManager() != null) {
				this.getSpotManager().setLoading(true);
			}
			// If building the payload fails, the partly filled object is still sent.
			JSONObject requestPayload = null;
			try {
				requestPayload = new JSONObject();
				requestPayload.put(this.keyAutoShow, this.autoShow ? 1 : 0);
				requestPayload.put(this.keyShowType, this.showType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			responseBody = AdEventLogger.send(this.context, requestPayload);
			try {
				JSONObject responseJson = JsonUtils.parseObject(responseBody);
				// A missing or unparsable status reads as -1, which the check below treats as
				// failure.
				int statusCode = JsonUtils.optInt(responseJson, "", -1);
				if (StringUtils.isAnyBlank(responseBody) || statusCode != 0) {
					String detailedError = ErrorMessages.forCode(statusCode);
					Logger.d(EncodedStrings.loadFailedMessage(), statusCode, detailedError);
					if (this.getSpotManager() != null) {
						this.getSpotManager().setLoading(false);
					}
					return "";
				}
				this.getSpotManager().parseConfig(responseJson);
				Logger.d(EncodedStrings.loadSuccessMessage());
				SharedPreferences.Editor spotPreferencesEditor = this.getSpotManager().preferences.edit();
				// Stores the time of this successful load; commit blocks until written, and this
				// code is on the background thread.
				spotPreferencesEditor.putLong(SpotManager.LAST_LOAD_TIME_KEY, System.currentTimeMillis());
				spotPreferencesEditor.commit();
				this.getSpotManager().handleSpotData(this.context, responseBody);
				String resourceUrl = JsonUtils.optString(responseJson, "", "");
				// The cache path is external storage, then StorageHelper.rootDir, then the image
				// cache directory; the file name is the digest of the resource URL, so one URL
				// maps to one cached file.
				String cacheDirectory = Environment.getExternalStorageDirectory() + File.separator
						+ StorageHelper.rootDir + EncodedStrings.imageCacheDir() + File.separator;
				File cachedFile = new File(cacheDirectory + DigestUtils.digest(resourceUrl));
				if (!cachedFile.exists()) {
					// Clear the cache directory before copying the new resource into it
					FileUtils.delete(new File(cacheDirectory));
					// The file StorageHelper holds for this URL is copied into the cache only if
					// it already exists; otherwise imagePath is left unchanged.
					File downloadedFile = StorageHelper.fileForUrl(this.context, resourceUrl);
					if (downloadedFile.exists()) {
						boolean copySuccess = FileCopyUtils.copy(downloadedFile, cachedFile.getPath());
						// On a failed copy both the source and the partial copy are deleted and
						// imagePath is not set.
						if (!copySuccess) {
							FileUtils.delete(downloadedFile);
							FileUtils.delete(cachedFile);
						} else {
							this.getSpotManager().imagePath = cachedFile.getPath();
						}
					}
				} else {
					this.getSpotManager().imagePath = cachedFile.getPath();
				}
			} catch (Throwable ex) {
			}
		} catch (Throwable ex) {
			responseBody = "";
		}
		if (this.getSpotManager() != null) {
			this.getSpotManager().setLoading(false);
		}
		return responseBody;
	}

	/**
	 * Typed body of doInBackground; the arguments are ignored.
	 */
	protected String runInBackground(Void... unused) {
		return this.fetchSpotData();
	}

	public void setSpotManager(SpotManager manager) {
		this.spotManager = manager;
	}

	/**
	 * Runs on the UI thread with fetchSpotData's result. A blank result cancels the splash timer
	 * and shows the splash failure for showType 1, or calls onShowFailed for other types when a
	 * listener exists; a nonblank result becomes spotData and is shown only if autoShow is set.
	 */
	protected void handleResult(String result) {
		super.onPostExecute(result);
		if (StringUtils.isAnyBlank(result)) {
			if (this.showType == 1) {
				if (this.getSpotManager().splashTimer != null) {
					this.getSpotManager().splashTimer.cancel();
				}
				if (this.getSpotManager().splashView != null) {
					this.getSpotManager().splashView.showFail();
				}
			} else if (this.listener != null) {
				this.listener.onShowFailed();
			}
		} else {
			this.getSpotManager().spotData = result;
			if (this.autoShow) {
				try {
					if (this.showType == 0) {
						this.getSpotManager().showSpot(this.context, this.listener);
					} else if (this.showType == 1) {
						// The splash is shown only while a splash view exists and has not
						// finished, as an activity or inside that view depending on
						// splashAsActivity.
						if (this.getSpotManager().splashView != null
								&& !this.getSpotManager().splashView.finished) {
							if (this.getSpotManager().splashAsActivity) {
								this.getSpotManager().showSplash(this.context);
							} else {
								this.getSpotManager().showSplash(
										this.getSpotManager().splashView, this.listener);
							}
						}
					}
				} catch (Throwable th) {
				}
			}
		}
	}

	public SpotManager getSpotManager() {
		return this.spotManager;
	}

	/**
	 * Clears the loading flag so a cancelled load does not leave the manager marked as loading.
	 */
	protected void handleCancel(String result) {
		if (this.getSpotManager() != null) {
			this.getSpotManager().setLoading(false);
		}
		super.onCancelled(result);
	}

	/**
	 * These three overrides adapt the untyped AsyncTask callbacks to the String-typed helpers by
	 * casting.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return this.runInBackground((Void[]) params);
	}

	@Override
	protected void onCancelled(Object result) {
		this.handleCancel((String) result);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.handleResult((String) result);
	}
}
