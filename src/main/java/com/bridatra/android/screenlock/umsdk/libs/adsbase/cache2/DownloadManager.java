/*
 * Turns an ad message into a download task, starts it, and reacts when the task completes, fails
 * or pauses. A single lazily created instance builds three handlers in its constructor. Each
 * handler is registered both as a report listener and, through the event dispatcher, as an
 * observer. startDownloadWithTasks takes the URL and file name from the message's slot and stores
 * the message under key -1 and the callback under key -2, beside any enabled extra models, then
 * calls startTask. The end-of-task hooks read the message back from key -1 to launch follow-up
 * types, and every filter check lets all tasks through.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.cache2;

import android.content.Context;
import android.util.SparseArray;

import com.bridatra.android.screenlock.umsdk.libs.common.download.engine.result.ReportResult;
import com.bridatra.android.screenlock.umsdk.libs.common.download.engine.task.DownloadTask;
import com.bridatra.android.screenlock.umsdk.libs.common.download.engine.task.JsDataModel;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.data.model.AdConfig;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.data.model.AdFile;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache.disk.AbstractDiskCache;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.callback.DownloadEventDispatcher;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.callback.DownloadFilter;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.callback.DownloadListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallInfo;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallbackItem;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.preload.TaskLauncher;
import com.bridatra.android.screenlock.umsdk.libs.sdk.TaskExecutor;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

/**
 * 广告的下载执行类，负责具体下载行为的执行。
 */
public class DownloadManager extends AbstractDiskCache implements DownloadFilter {
	/**
	 * Created before any handler is registered and given this instance, which serves as its
	 * DownloadFilter; registerObserver and forwardTask do nothing useful while it is null.
	 */
	DownloadEventDispatcher callbackDispatcher;
	DownloadStatReporter completionHandler;
    DownloadNotifier2 progressHandler;
    DownloadTipsListener errorHandler;

	private static DownloadManager instance;

	/**
	 * The context is used only on the first call; later calls return the existing instance
	 * whatever context they pass. Synchronization keeps two threads from building two instances.
	 */
	public static synchronized DownloadManager getInstance(Context context) {
		if(instance == null) {
			instance = new DownloadManager(context);
		}

		return instance;
	}

	protected DownloadManager(Context context) {
		super(context);

		// Must come first, because registerObserver returns false and registers nothing while
		// callbackDispatcher is null.
		callbackDispatcher = new DownloadEventDispatcher(this);
		completionHandler = new DownloadStatReporter(this.context);
		// Each handler is registered twice: once through the inherited report-listener hook and
		// once as a dispatcher observer.
		registerReportListener(completionHandler);
		registerObserver(completionHandler);

	    progressHandler = new DownloadNotifier2(this.context);
	    registerReportListener(progressHandler);
	    registerObserver(progressHandler);

	    errorHandler = new DownloadTipsListener(this.context);
	    registerReportListener(errorHandler);
	    registerObserver(errorHandler);
	}

    /**
     * 下载一个广告文件。
     */
    public void startDownload(JsMessage message, JsCallbackItem callback) {
    	// Same as startDownloadWithTasks with no extra models and no title.
    	startDownloadWithTasks(message, callback, null, null);
    }

    /**
     * 下载一个广告文件，并附带额外的数据，只添加已启用的项。
     */
	public void startDownloadWithTasks(JsMessage message, JsCallbackItem callback, SparseArray tasks, String title) {
		// A null message, slot, ad file or URL ends the call quietly, with no task created.
		if(message == null) {
			return;
		}

		try {
			AdConfig slot = message.getSlot();
			if(slot == null) {
				return;
			}

            AdFile adFile = slot.getAdFile();
            if(adFile == null) {
                return;
            }

            String url = adFile.getUrl();
            if(url == null) {
                return;
            }

            // Following the constructor order used in TaskJsonCodec, -1 is the length, unknown
            // here, and 1000 is the priority.
            DownloadTask task = new DownloadTask(
                    url, adFile.getFileName(), -1L, 1000);

            // A blank or null title leaves the task's extra unset.
            if(!StringUtils.isAnyBlank(title)) {
                task.setExtra(title);
            }

            // Keys -1 and -2 hold the message and the callback; onTaskCompleted, onTaskFailed and
            // onTaskPause read the message back from -1.
            task.put(-1, message);
            task.put(-2, callback);
            if(tasks != null) {
                for(int m = 0; m < tasks.size(); m++) {
                    // Disabled models are skipped. Every value must be a JsDataModel: any other
                    // type throws ClassCastException, the catch below swallows it, and the task is
                    // never started.
                    if(((JsDataModel)tasks.valueAt(m)).isEnabled()) {
                        task.put(tasks.keyAt(m), (JsDataModel)tasks.valueAt(m));
                    }
                }
            }

            startTask(task, true);
		} catch (Throwable e) {
		}
	}

	/**
	 * Passes a start event with its type name to the dispatcher's observers; does nothing if the
	 * dispatcher is missing.
	 */
	public void forwardTask(String typeName, DownloadTask task) {
		if(callbackDispatcher != null) {
			callbackDispatcher.notifyDownloadStart(typeName, task);
		}
	}

	public boolean registerObserver(DownloadListener observer) {
		if(callbackDispatcher != null) {
			return callbackDispatcher.registerListener(observer);
		}

		return false;
	}

	public boolean unregisterObserver(DownloadListener observer) {
		if(callbackDispatcher != null) {
			return callbackDispatcher.unregisterListener(observer);
		}

		return false;
	}

    /**
     * 从任务结实那过滤不需要的任务，没有需要过滤的任务，直接返回true就可以了。
     */
    @Override
    public boolean canStart(DownloadTask task) {
        return true;
    }

    @Override
    public boolean canReportProgress(DownloadTask task, long start, long total, int progress) {
        return true;
    }

    @Override
    public boolean canReportSpeed(DownloadTask task, long start, long total, int progress, long speed, long duration) {
        return true;
    }

    @Override
    public boolean canHandleError(DownloadTask task, ReportResult error) {
        return true;
    }

	@Override
	public boolean allowStart(String methodName, DownloadTask task) {
		return true;
	}

	@Override
	public boolean allowEnd(String methodName, DownloadTask task) {
		return true;
	}

	@Override
	public boolean onTaskCompleted(DownloadTask task) {
        // The task is handed to a CacheTask on the executor before the message is read, so this
        // step runs even when no message is attached.
        TaskExecutor.execute(new CacheTask(context, task));

        JsMessage message = (JsMessage)task.get(-1);

        if(message != null) {
	        JsCallInfo callInfo = message.getCallInfo();
	        // On success two follow-up types, 2 and 7, are launched asynchronously; on failure
	        // only 7 is launched through processType, and on pause only 6.
	        TaskLauncher.processTypesAsync(context, callInfo,
			        new int[]{2, 7});
        }

		return true;
	}

	@Override
	public boolean onTaskFailed(DownloadTask task) {
        TaskExecutor.execute(new CacheTask(context, task));

        JsMessage message = (JsMessage)task.get(-1);

        if(message != null) {
	        JsCallInfo callInfo = message.getCallInfo();
	        TaskLauncher.processType(context, callInfo, 7);
        }

		return true;
	}

	@Override
	public boolean onTaskPause(DownloadTask task) {
		// Unlike completion and failure, a pause schedules no CacheTask.
		JsMessage message = (JsMessage)task.get(-1);

		if(message != null) {
			JsCallInfo callInfo = message.getCallInfo();
			TaskLauncher.processType(context, callInfo, 6);
		}

		return true;
	}
}
