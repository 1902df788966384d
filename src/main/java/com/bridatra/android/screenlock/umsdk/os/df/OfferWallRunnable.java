/*
 * Runs on a worker thread and asks the manager for one page of offers of the given type. It then
 * posts to the main thread, where the listener's success or failure callback is chosen.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import com.bridatra.android.screenlock.umsdk.libs.common.thread.MainThread;

/**
 * Loads a page of the offer wall on a worker thread and reports it to the listener on the main
 * thread.
 */
class OfferWallRunnable implements Runnable {

  final DiyOfferWallManager manager;
  final int appType;
  final int pageIndex;
  final int limit;
  final AppSummaryDataInterface listener;

  OfferWallRunnable(DiyOfferWallManager manager, int appType, int pageIndex, int limit,
      AppSummaryDataInterface listener) {
    this.manager = manager;
    this.appType = appType;
    this.pageIndex = pageIndex;
    this.limit = limit;
    this.listener = listener;
  }

  @Override
  public void run() {
    // Nothing is caught here. A null list is reported as a failure, while an exception ends run
    // before the post and the listener hears nothing.
    final AppSummaryObjectList list = manager.getOfferWallAdList(appType, pageIndex, limit);
    MainThread.getHandler().post(new Runnable() {
      @Override
      public void run() {
        // The null check runs inside the posted runnable, so whichever callback is chosen always
        // runs on the UI thread.
        if (list != null) {
          listener.onLoadAppSumDataSuccess(DiyOfferWallManager.appContext, list);
        } else {
          listener.onLoadAppSumDataFailed();
        }
      }
    });
  }
}
