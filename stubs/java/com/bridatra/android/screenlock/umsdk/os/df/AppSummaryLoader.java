/*
 * Stand-in for the ad network's offer-list request: the offers come from AdNetwork.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import android.content.Context;

class AppSummaryLoader {
  private final int pageIndex;
  private final int limit;
  private final int requestPage;

  AppSummaryLoader(Context context, int pageIndex, int limit, int requestPage) {
    this.pageIndex = pageIndex;
    this.limit = limit;
    this.requestPage = requestPage;
  }

  AppSummaryObjectList fetchAdList(int retry) {
    return AdNetwork.offers(requestPage, pageIndex, limit);
  }
}
