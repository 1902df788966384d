/*
 * Listener for per-ad download and install events, each keyed by adId; progress updates carry the
 * total and downloaded sizes, a percent and a speed.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

public interface DiyAppNotify {
  void onDownloadStart(int adId);

  void onDownloadProgressUpdate(int adId, long totalSize, long downloadedSize, int percent, long speed);

  void onDownloadSuccess(int adId);

  void onDownloadFailed(int adId);

  void onInstallSuccess(int adId);
}
