/*
 * Stand-in for the WeChat SDK's callback registry: it keeps the registered callbacks.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share.wechat.api;

import java.util.ArrayList;
import java.util.List;

public class WxApiRegistry {
  private static final WxApiRegistry instance = new WxApiRegistry();
  private final List<Object> callbacks = new ArrayList<Object>();

  public static WxApiRegistry getInstance() {
    return instance;
  }

  public boolean register(Object callback) {
    return callback != null && callbacks.add(callback);
  }

  public void unregister(Object callback) {
    callbacks.remove(callback);
  }
}
