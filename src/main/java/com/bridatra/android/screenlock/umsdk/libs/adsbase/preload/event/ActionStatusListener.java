/*
 * Single-method callback that ActionStatusNotifier calls with a package name, an action type and
 * the new state.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.preload.event;

/**
 * Told when an app's action (download, install, progress) changes state.
 */
public interface ActionStatusListener {
    void onActionType_StatusChange(String pkgname, int actionType, int state);
}
