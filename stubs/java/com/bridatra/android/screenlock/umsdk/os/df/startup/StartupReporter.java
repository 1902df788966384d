/*
 * Stand-in for the ad network's start-up report: an ad service's reporting, not rebuilt.
 */
package com.bridatra.android.screenlock.umsdk.os.df.startup;

import android.content.Context;

public class StartupReporter {
  public static void schedule(Context context) {
  }
}
