/*
 * Holds one listener and one task id so that a single onDownloadFailed call can be handed to a
 * Handler as a Runnable. The call happens on whichever thread runs it.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

/**
 * Carries one failure event for a single listener onto the main thread.
 */
class DownloadFailedRunnable implements Runnable {

  final DownloadStatusDispatcher owner;
  final DiyAppNotify listener;
  final int taskId;

  DownloadFailedRunnable(DownloadStatusDispatcher owner, DiyAppNotify listener, int taskId) {
    this.owner = owner;
    this.listener = listener;
    this.taskId = taskId;
  }

  @Override
  public void run() {
    listener.onDownloadFailed(taskId);
  }
}
