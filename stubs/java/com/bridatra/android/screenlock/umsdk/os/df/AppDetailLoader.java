/*
 * Stand-in for the ad network's offer-detail request: the detail comes from AdNetwork.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import android.content.Context;

class AppDetailLoader {
  static AppDetailObject fetchAppDetail(Context context, AppSummaryObject summary)
      throws NetworkException {
    return AdNetwork.detail(summary);
  }
}
