/*
 * Reacts to package-install broadcasts by taking the package name from the intent data. When that
 * name survives trimOrNull, it wraps the name in an AdPreloader, writes it into an intent and
 * starts CallbackIntentService with it. Package-removed broadcasts are matched but do nothing.
 */
package com.bridatra.android.screenlock.umsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache2.AdPreloader;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

public class PackageAddedReceiver extends BroadcastReceiver {

    /**
     * Each instance takes the next value of the static counter when it is built, so the first
     * receiver gets 1 and the second gets 2.
     */
    private int instanceId = ++PackageAddedReceiver.instanceCount;

    private static int instanceCount = 0;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        try {
            String action = intent.getAction();

            if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                // For a package: URI the scheme-specific part is the bare package name. A
                // broadcast without a data URI throws here, and the outer catch swallows it.
                String packagePath = intent.getData().getSchemeSpecificPart();
                packagePath = StringUtils.trimOrNull(packagePath);
                // A null result from trimOrNull skips the preload and the service start.
                if (packagePath != null) {
                    AdPreloader preloader =  new AdPreloader(packagePath);
                    Intent i = new Intent(context, CallbackIntentService.class);
                    preloader.writeTo(i);
                    context.startService(i);
                }
            } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
            }

        } catch (Throwable e) {
        }
    }

}
