/*
 * Turns download task callbacks into numbered events for a JavaScript callback. A task takes part
 * only when its attachment 0 holds an AdTaskInfo. Events go through JsBridge using the JsMessage
 * at attachment -1 and the JsCallbackItem at -2. A submit or retry also queues a server report
 * through ReportSendTask. Event numbers are 1 for submit, 2 for progress, 3 for start, 5 for
 * completion, and 0 or 6 for a result.
 */
package com.bridatra.android.screenlock.umsdk.os.report;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.callback.DownloadListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.bridge.JsBridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallbackItem;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;
import com.bridatra.android.screenlock.umsdk.libs.common.net.download.listener.ReportListener;
import com.bridatra.android.screenlock.umsdk.libs.common.net.download.result.ReportResult;
import com.bridatra.android.screenlock.umsdk.libs.common.net.download.task.DownloadTask;
import com.bridatra.android.screenlock.umsdk.libs.common.net.http.NetworkUtil;
import com.bridatra.android.screenlock.umsdk.libs.common.storage.ExternalStorage;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.sdk.TaskExecutor;
import com.bridatra.android.screenlock.umsdk.os.adtask.model.AdTaskInfo;

import org.json.JSONObject;

/**
 * Reports download task events to the JavaScript callback and the report server.
 */
public class EventReporter implements ReportListener, DownloadListener {
	
	Context context;
	private static EventReporter instance;
	
	private EventReporter(Context context) {
		this.context = context.getApplicationContext();
	}
	
	/**
	 * Synchronized lazy creation. The application context of the first caller is kept, and
	 * contexts passed later are ignored.
	 */
	public static synchronized EventReporter getInstance(Context context) {
		if (instance == null) {
			instance = new EventReporter(context);
		}
		return instance;
	}
	
	@Override
	public void onPrepared(DownloadTask task) {
		// No action required.
	}

	@Override
	public void onProgressTick(DownloadTask task, long fileSize,
			long totalRecv, int percent) {
		// No action required.
	}

	@Override
	public void onDownloadStarted(String targetPkgName, DownloadTask task) {
		if (task == null) {
			return;
		}
		
		AdTaskInfo details = (AdTaskInfo) task.getAttachment(0);
		if (details == null) {
			return;
		}
		
		reportEvent(task, 3, -1, -1);		
	}

	@Override
	public void onDownloadFinished(String targetPkgName, DownloadTask task) {
		// No action required.		
	}

	@Override
	public void onCompleted(DownloadTask task) {
		if (task == null) {
			return;
		}
		
		AdTaskInfo details = (AdTaskInfo) task.getAttachment(0);
		if (details == null) {
			return;
		}
		
		reportEvent(task, 5, -1, -1);
	}

	@Override
	public void onSubmit(DownloadTask task) {
		
		if (task == null) {
			return;
		}

		AdTaskInfo details = (AdTaskInfo) task.getAttachment(0);
		if (details == null) { 
			return;
		}
		
		try {
			reportEvent(task, 1, -1, -1);
		} catch (Throwable e) {
		}

		// The report is queued even when the JavaScript event fails, and onRetry takes this same
		// path, so each retry queues another report.
		TaskExecutor.execute(new ReportSendTask(this, details));
	}

	@Override
	public void onRetry(DownloadTask task) {
		onSubmit(task);
	}
	
	/**
	 * Builds JSON with "a" as the task id and "b" as the event type, and adds "c" and "d" only
	 * when they are not negative. For example, callback "cb" with id 7 and event 3 gives the
	 * prefix followed by cb(7,{"a":…,"b":3}). The call does nothing if any attachment or the
	 * function name is missing.
	 */
	protected void reportEvent(DownloadTask task, int eventType, int encode, long speed) {

		try {
			JsMessage jMessage = (JsMessage) task.getAttachment(-1);
			JsCallbackItem callBack = (JsCallbackItem) task.getAttachment(-2);
			AdTaskInfo details = (AdTaskInfo) task.getAttachment(0);
			
			if ((jMessage == null) || (callBack == null) || (callBack.getFunctionName() == null) || (details == null)) {
				return;
			}
			
			JSONObject jResult = new JSONObject();
			jResult.put("a", details.taskId);
			jResult.put("b", eventType);
			
			if (encode >= 0) {
				jResult.put("c", encode);
			}
			
			if (speed >= 0) {
				jResult.put("d", speed);
			}

			StringBuilder builder = new StringBuilder();
			builder.append(StringUtils.getJavascriptPrefix());
			builder.append(callBack.getFunctionName()).append("(").append(callBack.getCallbackId()).append(",").append(jResult.toString()).append(")");

			String code = builder.toString();
			JsBridge jb = JsBridge.getInstance();
			jb.evaluate(callBack.getTarget(), code);
			
		} catch (Throwable e) {
		}
	}

	@Override
	public void onProgress(DownloadTask task, long totalSize, long fileSize, int progress, long downloadedSize, long timeUsed) {
		if (task == null) {
			return;
		}
		
		AdTaskInfo details = (AdTaskInfo) task.getAttachment(0);
		if (details == null) {
			return;
		}
		
		// Multiplies before dividing to keep integer precision, e.g. 500000 and 2000 give 250000.
		// No time used yet gives 0.
		long speed = timeUsed > 0 ? (1000l * downloadedSize) / timeUsed : 0;
		
		// Progress goes out as "c" and the computed speed as "d".
		reportEvent(task, 2, progress, speed);	
	}

	@Override
	public void onResult(DownloadTask task, ReportResult result) {
		if (task == null) {
			return;
		}
		
		AdTaskInfo details = (AdTaskInfo) task.getAttachment(0);
		if (details == null) {
			return;
		}
		
		// The result becomes 6 only when the network is up and external storage lacks room for the
		// file. An unknown size is taken as 10 MiB (10 * 1048576 bytes). Any other case, or an
		// exception, gives 0.
		int errorType = 0;
		try {
			if (NetworkUtil.isNetworkAvailable(context)) {
				long len = task.getFileSize();
				if (len <= 0) {
					len = 10 * 1048576;
				}
				
				if (!ExternalStorage.hasFreeSpace(context, len)) {
					errorType = 6;
				}
			}
		} catch (Throwable e) {
			errorType = 0;
		}
		
		try {
			reportEvent(task, errorType, -1, -1);		
		} catch (Throwable e) {
		}
	}
}
