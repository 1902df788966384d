/*
 * Two-callback contract. Each callback receives a package name together with its DownloadTask, so
 * the listener can read the task's attachments.
 */
package com.bridatra.android.screenlock.umsdk.libs.common.net.download.listener;

import com.bridatra.android.screenlock.umsdk.libs.common.net.download.task.DownloadTask;

/**
 * Told when the downloaded package is installed, and when its task is finished.
 */
public interface ReportListener {
    void onDownloadStarted(String pkgName, DownloadTask task);

    void onDownloadFinished(String pkgName, DownloadTask task);
}
