/*
 * Stand-in for the ad network's share-ad request: the share ads come from AdNetwork.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import android.content.Context;

class ShareAdListLoader {
  private final int pageIndex;
  private final int limit;

  ShareAdListLoader(Context context, int pageIndex, int limit) {
    this.pageIndex = pageIndex;
    this.limit = limit;
  }

  ShareAdObjectList load() throws ErrorCodeException, NetworkException {
    return AdNetwork.shareAds(pageIndex, limit);
  }
}
