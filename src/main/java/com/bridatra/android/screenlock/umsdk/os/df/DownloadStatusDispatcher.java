/*
 * Receives download events for ad tasks and passes them on to every DiyAppNotify in
 * NotifyRegistry. Each event first maps its task to an integer id through getTaskId, and id 0
 * means no id, so the event is dropped. Start, progress, success and failure also record a status
 * for that id in a SparseIntArray, which getStatus and setStatus share with other code. On the
 * main thread a listener is called directly; otherwise the call is wrapped in a small Runnable and
 * posted to the main handler. Any Throwable inside a handler is swallowed.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import android.util.SparseIntArray;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.callback.DownloadListener;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;
import com.bridatra.android.screenlock.umsdk.libs.common.net.download.listener.ReportListener;
import com.bridatra.android.screenlock.umsdk.libs.common.net.download.result.ReportResult;
import com.bridatra.android.screenlock.umsdk.libs.common.net.download.task.DownloadTask;
import com.bridatra.android.screenlock.umsdk.libs.common.thread.MainThread;

import java.util.List;

class DownloadStatusDispatcher implements ReportListener, DownloadListener {

  private static DownloadStatusDispatcher instance;
  /**
   * Holds the status for each task id, either an AdDownloadStatus constant or whatever setStatus
   * stored; each later event overwrites the earlier value.
   */
  private SparseIntArray downloadStatuses;

  private DownloadStatusDispatcher() {
    downloadStatuses = new SparseIntArray();
  }

  /**
   * Created on the first call and reused by every later caller.
   */
  static DownloadStatusDispatcher getInstance() {
    if (instance == null) {
      instance = new DownloadStatusDispatcher();
    }
    return instance;
  }

  /**
   * Reads the task's value under key -1 as a JsMessage and parses its slot id as an int. Any
   * failure, such as another type, a null slot or a non-numeric id, is caught and gives 0. For
   * example, slot id "42" gives 42 and "abc" gives 0.
   */
  private int getTaskId(DownloadTask task) {
    try {
      JsMessage jsMsg = (JsMessage) task.get(-1);
      if (jsMsg != null) {
        return Integer.valueOf(jsMsg.getSlot().getId());
      }
    } catch (Throwable ex) {
    }
    return 0;
  }

  /**
   * Sets the id to NOT_DOWNLOAD, then calls onDownloadFailed on each listener. It is public so a
   * failure can be reported by id from outside the download callbacks; id 0 is ignored and nothing
   * is stored.
   */
  public void notifyDownloadFailed(int taskId) {
    if (taskId != 0) {
      try {
        downloadStatuses.put(taskId, AdDownloadStatus.NOT_DOWNLOAD);
        List downloadListeners = NotifyRegistry.getInstance().getListeners();
        // A null or empty list skips notification, but the status above is already stored.
        if (downloadListeners != null && !downloadListeners.isEmpty()) {
          int i = 0;
          while (i < downloadListeners.size()) {
            DiyAppNotify listener = (DiyAppNotify) downloadListeners.get(i);
            if (listener != null) {
              // Off the main thread the call is posted, so it runs after this loop returns; on the
              // main thread it runs before the next listener.
              if (MainThread.isMainThread()) {
                listener.onDownloadFailed(taskId);
              } else {
                MainThread.getHandler()
                    .post(new DownloadFailedRunnable(this, listener, taskId));
              }
            }
            i++;
          }
        }
      } catch (Throwable ex) {
      }
    }
  }

  /**
   * Overwrites without checking the id, so 0 can be stored here.
   */
  void setStatus(int taskId, int status) {
    downloadStatuses.put(taskId, status);
  }

  /**
   * Pending and status-update events change neither the stored status nor any listener.
   */
  @Override
  public void onDownloadPending(DownloadTask task) {
  }

  @Override
  public void onDownloadStatusUpdate(DownloadTask task, long downloadSize, long totalSize,
      int isSuccess) {
  }

  /*
  下载中，通知进度
   */
  @Override
  public void onDownloadProgress(DownloadTask task, long downloadSize, long totalSize, int progress,
      long beforeSize, long downloadSpeed) {
    if (task != null) {
      try {
        int taskId = getTaskId(task);
        if (taskId != 0) {
          // Recorded before the listener check, so the status is kept even when no listener
          // exists.
          downloadStatuses.put(taskId, AdDownloadStatus.DOWNLOADING);
          List downloadListeners = NotifyRegistry.getInstance().getListeners();
          if (downloadListeners != null && !downloadListeners.isEmpty()) {
            int i = 0;
            while (i < downloadListeners.size()) {
              DiyAppNotify listener = (DiyAppNotify) downloadListeners.get(i);
              if (listener != null) {
                if (MainThread.isMainThread()) {
                  // The last argument is 1000 * beforeSize / downloadSpeed in integer math. For
                  // example, beforeSize 5000 at speed 2000 gives 2500; speed 0 gives 0.
                  listener.onDownloadProgressUpdate(taskId, downloadSize, totalSize, progress,
                      downloadSpeed == 0 ? 0 : (1000L * beforeSize) / downloadSpeed);
                } else {
                  // The posted Runnable keeps the raw values and computes the same time figure
                  // when it runs.
                  MainThread.getHandler().post(
                      new DownloadProgressRunnable(this, listener, taskId, downloadSize, totalSize,
                          progress, beforeSize, downloadSpeed));
                }
              }
              i++;
            }
          }
        }
      } catch (Throwable ex) {
      }
    }
  }

  /*
  下载失败回调
   */
  @Override
  public void onDownloadFailed(DownloadTask task, ReportResult result) {
    if (task != null) {
      try {
        int taskId = getTaskId(task);
        if (taskId != 0) {
          // Stores NOT_DOWNLOAD and notifies the listeners.
          notifyDownloadFailed(taskId);
        }
      } catch (Throwable ex) {
      }
    }
  }

  /*
  通知监听器安装成功
   */
  @Override
  public void onDownloadStarted(String pkgName, DownloadTask task) {
    // Calls onInstallSuccess on each listener and leaves the stored status unchanged. Unlike the
    // other handlers, it reads the listener list first, so with no listeners getTaskId is never
    // called.
    if (task != null) {
      try {
        List downloadListeners = NotifyRegistry.getInstance().getListeners();
        if (downloadListeners != null && !downloadListeners.isEmpty()) {
          int taskId = getTaskId(task);
          if (taskId != 0) {
            int i = 0;
            while (i < downloadListeners.size()) {
              DiyAppNotify listener = (DiyAppNotify) downloadListeners.get(i);
              if (listener != null) {
                if (MainThread.isMainThread()) {
                  listener.onInstallSuccess(taskId);
                } else {
                  MainThread.getHandler().post(new InstallSuccessRunnable(this, listener, taskId));
                }
              }
              i++;
            }
          }
        }
      } catch (Throwable ex) {
      }
    }
  }

  /**
   * Finished events are ignored; success is reported only through onDownloadSuccess and
   * onDownloadCompleted.
   */
  @Override
  public void onDownloadFinished(String pkgName, DownloadTask task) {
  }

  /**
   * Ids never stored return defaultValue.
   */
  int getStatus(int taskId, int defaultValue) {
    return downloadStatuses.get(taskId, defaultValue);
  }

  /*
  下载开始
   */
  @Override
  public void onDownloadStart(DownloadTask task) {
    if (task != null) {
      try {
        int taskId = getTaskId(task);
        if (taskId != 0) {
          // A start records the same DOWNLOADING status as progress.
          downloadStatuses.put(taskId, AdDownloadStatus.DOWNLOADING);
          List downloadListeners = NotifyRegistry.getInstance().getListeners();
          if (downloadListeners != null && !downloadListeners.isEmpty()) {
            int i = 0;
            while (i < downloadListeners.size()) {
              DiyAppNotify listener = (DiyAppNotify) downloadListeners.get(i);
              if (listener != null) {
                if (MainThread.isMainThread()) {
                  listener.onDownloadStart(taskId);
                } else {
                  MainThread.getHandler().post(new DownloadStartRunnable(this, listener, taskId));
                }
              }
              i++;
            }
          }
        }
      } catch (Throwable ex) {
      }
    }
  }

  /*
   下载成功
   */
  @Override
  public void onDownloadSuccess(DownloadTask task) {
    if (task != null) {
      try {
        int taskId = getTaskId(task);
        if (taskId != 0) {
          // Success marks the id ALERADY_DOWNLOAD before listeners are notified.
          downloadStatuses.put(taskId, AdDownloadStatus.ALERADY_DOWNLOAD);
          List downloadListeners = NotifyRegistry.getInstance().getListeners();
          if (downloadListeners != null && !downloadListeners.isEmpty()) {
            int i = 0;
            while (i < downloadListeners.size()) {
              DiyAppNotify listener = (DiyAppNotify) downloadListeners.get(i);
              if (listener != null) {
                if (MainThread.isMainThread()) {
                  listener.onDownloadSuccess(taskId);
                } else {
                  MainThread.getHandler().post(new DownloadSuccessRunnable(this, listener, taskId));
                }
              }
              i++;
            }
          }
        }
      } catch (Throwable ex) {
      }
    }
  }

  @Override
  public void onDownloadCompleted(DownloadTask task) {
    // Completion is handled exactly as success, with the same status and onDownloadSuccess calls,
    // so a task reported through both callbacks notifies listeners twice.
    onDownloadSuccess(task);
  }

}
