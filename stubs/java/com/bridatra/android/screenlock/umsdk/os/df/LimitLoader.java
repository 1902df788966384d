/*
 * Stand-in for the ad network's install-limit request: the limit comes from AdNetwork.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import android.content.Context;

class LimitLoader {
  LimitLoader(Context context) {
  }

  LimitModel load() {
    return AdNetwork.limit();
  }
}
