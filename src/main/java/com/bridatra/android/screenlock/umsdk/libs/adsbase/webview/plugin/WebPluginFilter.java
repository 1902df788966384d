/*
 * Serializable check, for a given Context, of whether a plugin is supported and whether it is
 * installed.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.plugin;

import android.content.Context;

import java.io.Serializable;

public abstract interface WebPluginFilter extends Serializable {
    abstract boolean isSupported(final Context context);
    abstract boolean isInstalled(final Context context);
}
