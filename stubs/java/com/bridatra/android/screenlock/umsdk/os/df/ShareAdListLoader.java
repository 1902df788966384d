/*
 * Stand-in for the ad network's share-ad request: the ad network's stand-in has no share ads, so
 * each page comes back empty.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import android.content.Context;

class ShareAdListLoader {
  ShareAdListLoader(Context context, int pageIndex, int limit) {
  }

  ShareAdObjectList load() {
    return new ShareAdObjectList();
  }
}
