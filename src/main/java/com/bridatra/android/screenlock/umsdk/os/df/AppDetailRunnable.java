/*
 * Runs on a worker thread and asks the manager for one ad's detail, which may block. It then posts
 * a second runnable to the main thread, which calls either the success or the failure callback of
 * the listener.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import com.bridatra.android.screenlock.umsdk.libs.common.thread.MainThread;

/**
 * Loads an ad's detail on a worker thread and reports it to the listener on the main thread.
 */
class AppDetailRunnable implements Runnable {

  final DiyOfferWallManager manager;
  final AppSummaryObject adSummary;
  final AppDetailDataInterface listener;

  AppDetailRunnable(DiyOfferWallManager manager, AppSummaryObject adSummary,
      AppDetailDataInterface listener) {
    this.manager = manager;
    this.adSummary = adSummary;
    this.listener = listener;
  }

  @Override
  public void run() {
    AppDetailObject detail = null;
    try {
      // A NetworkException leaves detail null, so a network error and a null return both end in
      // onLoadAppDetailDataFailed. Only NetworkException is caught: any other exception ends run
      // before the post, and the listener then hears nothing.
      detail = manager.getAppDetailData(adSummary);
    } catch (NetworkException e) {
      // reported as a failure below
    }
    // Copied into a final local because detail is reassigned inside the try, and the anonymous
    // class can capture only final variables.
    final AppDetailObject result = detail;
    MainThread.getHandler().post(new Runnable() {
      @Override
      public void run() {
        if (result != null) {
          // The static appContext of DiyOfferWallManager is passed as the context, not a context
          // held by this runnable.
          listener.onLoadAppDetailDataSuccess(DiyOfferWallManager.appContext, result);
        } else {
          listener.onLoadAppDetailDataFailed();
        }
      }
    });
  }
}
