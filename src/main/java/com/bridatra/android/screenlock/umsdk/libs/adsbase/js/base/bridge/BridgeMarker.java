package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

/**
 * Empty marker interface; BaseHandler stores an instance of it as its listener without calling
 * anything on it.
 */
public interface BridgeMarker {
}
