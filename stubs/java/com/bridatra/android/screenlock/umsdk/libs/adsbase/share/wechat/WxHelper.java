/*
 * Stand-in for the SDK's glue to the WeChat SDK, which can't be had: no WeChat app is there to
 * register with or to answer.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share.wechat;

import android.content.Context;
import android.content.Intent;

public class WxHelper {
  public static boolean registerWx(Context context, String wxAppId) {
    return false;
  }

  public static String getSignatureMd5(Context context) {
    return "";
  }

  public static void dispatchIntent(Context context, Intent intent) {
  }

  public static void release(Context context) {
  }
}
