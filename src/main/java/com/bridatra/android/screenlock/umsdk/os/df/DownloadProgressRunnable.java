package com.bridatra.android.screenlock.umsdk.os.df;

/**
 * Copies the progress values at post time, so the main thread delivers them as they were when the
 * event fired.
 */
class DownloadProgressRunnable implements Runnable {

  final DownloadStatusDispatcher owner;
  final DiyAppNotify listener;
  final int taskId;
  final long downloadSize;
  final long totalSize;
  final int progress;
  final long beforeSize;
  final long downloadSpeed;

  DownloadProgressRunnable(DownloadStatusDispatcher owner, DiyAppNotify listener, int taskId,
      long downloadSize, long totalSize, int progress, long beforeSize, long downloadSpeed) {
    this.owner = owner;
    this.listener = listener;
    this.taskId = taskId;
    this.downloadSize = downloadSize;
    this.totalSize = totalSize;
    this.progress = progress;
    this.beforeSize = beforeSize;
    this.downloadSpeed = downloadSpeed;
  }

  @Override
  public void run() {
    // This is the same derived value as the direct call. For example, beforeSize 5000 at speed
    // 2000 gives 2500; speed 0, as at the start, gives 0.
    listener.onDownloadProgressUpdate(taskId, downloadSize, totalSize, progress,
        downloadSpeed == 0 ? 0 : (1000L * beforeSize) / downloadSpeed);
  }
}
