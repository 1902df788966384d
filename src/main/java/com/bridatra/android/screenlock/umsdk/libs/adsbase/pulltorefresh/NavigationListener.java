/*
 * Five callbacks, one for each navigation action: refresh, back, forward, stop and home.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh;

public abstract interface NavigationListener {
    void onRefresh();

    void onBack();

    void onForward();

    void onStop2();

    void onHome();
}
