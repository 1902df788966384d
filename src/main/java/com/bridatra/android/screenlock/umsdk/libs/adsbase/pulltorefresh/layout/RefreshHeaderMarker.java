/*
 * Empty marker interface, implemented by RefreshHeader, with no methods.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.layout;

public interface RefreshHeaderMarker {

}
