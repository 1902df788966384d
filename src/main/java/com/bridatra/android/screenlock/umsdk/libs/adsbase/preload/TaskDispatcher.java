/*
 * Works through a process-wide FIFO of TaskRecords by POSTing each record's URL. After a non-blank
 * response it stamps and persists the attempt time, and may update a known package entry and
 * notify listeners. processQueue refills the in-memory TaskQueue from TaskStore only when the
 * queue is empty. It reads the head with peek and removes it with poll only after success, so a
 * failing head stays first for the next run. Before each request it may sleep so that a record
 * fires delayMillis after its dependency's last attempt. The running flag makes overlapping calls
 * return at once.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.preload;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.AdsConfigStrings;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.core.apps.KnownPackages;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.core.apps.PackageEntry;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.preload.event.ActionStatusNotifier;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.state.TimedCache;
import com.bridatra.android.screenlock.umsdk.libs.common.net.http.request.RequestOptions;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.sdk.ChannelUtils;
import com.bridatra.android.screenlock.umsdk.libs.support.net.http.HttpClient;

import java.util.List;

class TaskDispatcher {

    /**
     * Lazily creates the single dispatcher. The first call fixes the Context used by every later
     * call; a null first Context throws in the constructor.
     */
    static TaskDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new TaskDispatcher(context);
        }
        return instance;
    }

    void processQueue() {
        // running stays true through every sleep and request, so a caller arriving meanwhile
        // returns immediately without doing anything.
        if (!running) {
            running = true;
            try {
                // Reloads from storage only when nothing is queued, which keeps a head left over
                // from an aborted run in front instead of duplicating it. queryAll returns null
                // when the table is empty or cannot be opened, hence the null check.
                if (TaskQueue.getInstance().isEmpty()) {
                    List records = TaskStore.getInstance(context).queryAll();
                    if (null != records && !records.isEmpty()) {
                        for (int i = 0; i < records.size(); ++i) {
                            TaskRecord record = (TaskRecord) records.get(i);
                            if (null != record && record.isValid()) {
                                TaskQueue.getInstance().offer(record);
                            }
                        }
                    }
                }
                while (!TaskQueue.getInstance().isEmpty()) {
                    TaskRecord record = TaskQueue.getInstance().peek();
                    if (null != record) {
                        // Without a dependency the record waits its own delayMillis; with one, the
                        // branches below replace that value.
                        long waitMillis = record.delayMillis;
                        // wait until delayMillis have passed since the dependency's last attempt
                        if (record.delayMillis > 0
                                && !StringUtils.isAnyBlank(record.dependsOnUrl)) {
                            TaskRecord dependsOnRecord = TaskStore
                                    .getInstance(context).queryRecord(
                                            record.dependsOnUrl);
                            // A missing or invalid dependency falls back to waiting the full
                            // delayMillis.
                            if (null == dependsOnRecord
                                    || !dependsOnRecord.isValid()) {
                                waitMillis = record.delayMillis;
                            } else if (dependsOnRecord.lastAttemptTime <= 0) {
                                waitMillis = 0;
                            } else if (dependsOnRecord.lastAttemptTime < record.createdTime) {
                                long fireTime = dependsOnRecord.lastAttemptTime
                                        + record.delayMillis;
                                long now = System.currentTimeMillis();
                                if (now < fireTime) {
                                    waitMillis = fireTime - now;
                                } else {
                                    waitMillis = 0;
                                }
                            } else {
                                // Same target instant as above. If it has already passed, the
                                // result is negative and the check below skips the sleep. For
                                // example, lastAttemptTime now-1000 with delay 3000 sleeps 2000.
                                waitMillis = dependsOnRecord.lastAttemptTime
                                        - System.currentTimeMillis()
                                        + record.delayMillis;
                            }
                        }
                        if (waitMillis > 0) {
                            try {
                                Thread.sleep(waitMillis);
                            } catch (Exception e) {
                            }
                        }
                        // Option setup errors are swallowed, so the POST may receive null or
                        // partly filled options.
                        RequestOptions options = null;
                        try {
                            options = new RequestOptions();
                            options.setChannel("none");
                            options.setChannel(ChannelUtils.getBuildNumber());
                            options.setSecret(AdsConfigStrings.getConfigString04());
                        } catch (Throwable e) {
                        }
                        String result = HttpClient.post(context,
                                record.url, options);
                        if (StringUtils.isAnyBlank(result)) {
                            // The head is not polled, so the same record is retried after 5
                            // seconds. failureCount is compared before it is incremented: ten
                            // blank replies each sleep, and the eleventh resets the counter and
                            // leaves the loop with the record still queued.
                            if (failureCount++ < 10) {
                                try {
                                    Thread.sleep(5000);
                                } catch (Exception e) {
                                }
                            } else {
                                failureCount = 0;
                                break;
                            }
                        } else {
                            // Success clears the consecutive-failure count before the record
                            // leaves the queue.
                            failureCount = 0;
                            TaskQueue.getInstance().poll();
                            // The new lastAttemptTime is normally later than createdTime. That
                            // makes TaskStore.queryAll skip the record on later reloads, and lets
                            // dependents measure their delay from this moment.
                            record.lastAttemptTime = System.currentTimeMillis();
                            TaskStore.getInstance(context).update(record);
                            // Only when the integer that JsonUtils.optInt reads from the parsed
                            // reply is 0 (the default -1 covers a missing value or bad JSON) is
                            // the record's target acted on.
                            if (JsonUtils.optInt(JsonUtils.parseObject(result),
                                    "", -1) == 0) {
                                dispatch(record.target, record.type);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
            // Placed after the catch, so the flag is cleared even when the loop ended with an
            // exception.
            running = false;
        }
    }

    boolean isRunning() {
        return this.running;
    }

    /**
     * Rejects a null Context, so getInstance cannot cache a dispatcher without one.
     */
    private TaskDispatcher(Context context) {
        if (null == context) {
            throw new NullPointerException("Context must not be null");
        }
        this.context = context;
    }

    /**
     * Type 3 and type 13 each reach sendWithCallback once. Type 4 first runs markSent and then
     * falls through to the type 13 path. Other types do nothing.
     */
    private void dispatch(String url, int type) {
        switch (type) {
            case 3 :
                dispatchSimple(url, type);
                break;
            // For type 4, sendWithCallback changes no count but still saves the entry, so
            // listeners may be notified twice: once from markSent and once after the save.
            case 4 :
                markSent(url, type);
                // falls through
            case 13 :
                dispatchFallback(url, type);
                break;
            default :
                break;
        }
    }

    private void dispatchSimple(String pkg, int type) {
        sendWithCallback(pkg, type);
    }

    /**
     * Records the URL in TimedCache for the current day and notifies listeners with status 1.
     * Errors are swallowed.
     */
    private void markSent(String url, int type) {
        if (null != url) {
            try {
                TimedCache.markTodayDone(context, url);
                ActionStatusNotifier.getInstance().dispatchStatusChange(url,
                        type, 1);
            } catch (Exception e) {
            }
        }
    }

    private void dispatchFallback(String pkg, int type) {
        sendWithCallback(pkg, type);
    }

    /**
     * Looks up the target among known packages and returns quietly if it is absent. Type 3 sets
     * the sent count to 1 and type 13 sets the failed count to 1; the entry is then saved.
     */
    private void sendWithCallback(String pkg, int type) {
        try {
            if (null != pkg) {
                PackageEntry entry = KnownPackages.getInstance(context).find(
                        pkg);
                if (null != entry) {
                    switch (type) {
                        case 3 :
                            entry.setSentCount(1);
                            break;
                        case 13 :
                            entry.setFailedCount(1);
                            break;
                        default :
                            break;
                    }
                    // Listeners hear of the change only when the save reports success.
                    if (KnownPackages.getInstance(context).save(entry)) {
                        ActionStatusNotifier.getInstance().dispatchStatusChange(
                                pkg, type, 1);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private static TaskDispatcher instance     = null;
    private Context               context      = null;
    private boolean               running      = false;
    /**
     * Number of consecutive blank responses. It is reset on success or when the eleventh blank
     * ends a run.
     */
    private int                   failureCount = 0;

}
