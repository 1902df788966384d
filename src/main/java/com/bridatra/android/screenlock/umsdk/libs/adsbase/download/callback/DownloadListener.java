/*
 * Callback contract that one download reports through, with one method per stage from pending
 * through progress to success, completion or failure. The same DownloadTask is passed every time,
 * so a listener serving several downloads can tell them apart and read each task's attachments.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.download.callback;

import com.bridatra.android.screenlock.umsdk.libs.common.net.download.result.ReportResult;
import com.bridatra.android.screenlock.umsdk.libs.common.net.download.task.DownloadTask;

/**
 * The stages of a download.
 */
public interface DownloadListener {
    void onDownloadPending(DownloadTask task);

    void onDownloadStart(DownloadTask task);

    void onDownloadStatusUpdate(DownloadTask task, long downloadSize, long totalSize, int isSuccess);

    void onDownloadProgress(DownloadTask task, long downloadSize, long totalSize, int progress,
            long beforeSize, long downloadSpeed);

    void onDownloadSuccess(DownloadTask task);

    void onDownloadCompleted(DownloadTask task);

    void onDownloadFailed(DownloadTask task, ReportResult result);
}
