/*
 * Runs on a worker thread and asks the manager for one page of share ads. It then posts to the
 * main thread, which makes a three-way choice among success, failure with an error code, and plain
 * failure.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import com.bridatra.android.screenlock.umsdk.libs.common.thread.MainThread;

/**
 * Loads the share ads on a worker thread and reports them to the listener on the main thread.
 */
class ShareAdRunnable implements Runnable {

  final DiyOfferWallManager manager;
  final int pageIndex;
  final int limit;
  final OnRequestShareAdObjectListListener listener;

  ShareAdRunnable(DiyOfferWallManager manager, int pageIndex, int limit,
      OnRequestShareAdObjectListListener listener) {
    this.manager = manager;
    this.pageIndex = pageIndex;
    this.limit = limit;
    this.listener = listener;
  }

  @Override
  public void run() {
    ShareAdObjectList list = null;
    // Zero means that no error code was received. An ErrorCodeException whose getErrCode is 0 is
    // therefore reported exactly like a network failure.
    int errorCode = 0;
    try {
      list = manager.getShareAdObjectList(pageIndex, limit);
    } catch (ErrorCodeException e) {
      errorCode = e.getErrCode();
    } catch (NetworkException e) {
      // reported as a failure below
    }
    // Copied into final locals because list and errorCode are reassigned in the try and catch
    // blocks, and the anonymous class can capture only final variables.
    final ShareAdObjectList result = list;
    final int code = errorCode;
    MainThread.getHandler().post(new Runnable() {
      @Override
      public void run() {
        // A non-null list always wins. Otherwise a non-zero code gives the error-code callback, so
        // code 5 leads to onRequestShareAdFailedWithErrorCode(5). Anything else, whether a
        // NetworkException or a null list, gives onRequestShareAdFailed.
        if (result != null) {
          listener.onRequestShareAdSuccessed(DiyOfferWallManager.appContext, result);
        } else if (code != 0) {
          listener.onRequestShareAdFailedWithErrorCode(code);
        } else {
          listener.onRequestShareAdFailed();
        }
      }
    });
  }
}
