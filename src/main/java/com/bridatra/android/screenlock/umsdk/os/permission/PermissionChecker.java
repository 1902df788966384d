/*
 * Verifies that the host app is set up for the SDK. checkAll runs four gates in order: device
 * configuration, the manifest's requested permissions, the manifest's declared components, and
 * optionally a custom earn-points receiver. Each gate returns false at its first failure, so later
 * gates are skipped and at most one warning is logged per call. Log texts come from KeyNames, and
 * manifest lookups go through AppInstallChecker, ComponentChecker and PackageManager.
 */
package com.bridatra.android.screenlock.umsdk.os.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.bridatra.android.screenlock.umsdk.AA;
import com.bridatra.android.screenlock.umsdk.BB;
import com.bridatra.android.screenlock.umsdk.CC;
import com.bridatra.android.screenlock.umsdk.DD;
import com.bridatra.android.screenlock.umsdk.libs.common.pkg.ComponentChecker;
import com.bridatra.android.screenlock.umsdk.libs.common.pkg.AppInstallChecker;
import com.bridatra.android.screenlock.umsdk.libs.sdk.device.DeviceInfo;
import com.bridatra.android.screenlock.umsdk.libs.core.log.Logger;
import com.bridatra.android.screenlock.umsdk.os.DefaultPointsReceiver;
import com.bridatra.android.screenlock.umsdk.os.PointsReceiver;
import com.bridatra.android.screenlock.umsdk.os.keys.KeyNames;

import java.util.List;

public class PermissionChecker {

    /**
     * Checks that the app requests every permission the SDK needs.
     *
     * @param ctx
     * @return
     */
    protected static boolean hasRequiredPermissions(final Context ctx) {
        // The lookup uses the app's own package name, so it reads the host app's manifest, not the
        // SDK's.
        String pkgName = ctx.getPackageName();
        List<String> perms = AppInstallChecker.getRequestedPermissions(ctx, pkgName);
        // With no permission list there is nothing to match, so the check fails without logging
        // anything.
        if (perms == null || perms.isEmpty()) {
            return false;
        }

        // The checks run in this fixed order. The first permission that is absent returns false,
        // and hasPermission logs only that one, so the next missing permission shows up only after
        // this one is added.
        if (!hasPermission(perms, Manifest.permission.INTERNET)) {
            return false;
        }
        if (!hasPermission(perms, Manifest.permission.READ_PHONE_STATE)) {
            return false;
        }
        if (!hasPermission(perms, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return false;
        }
        if (!hasPermission(perms, Manifest.permission.ACCESS_WIFI_STATE)) {
            return false;
        }
        if (!hasPermission(perms, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        if (!hasPermission(perms, Manifest.permission.GET_TASKS)) {
            return false;
        }
        // This permission is matched by its literal name, since the list holds plain strings.
        if (!hasPermission(perms, "android.permission.PACKAGE_USAGE_STATS")) {
            return false;
        }

        return true;
    }

    /**
     * Checks that the SDK's components are declared in the manifest.
     *
     * @param ctx
     * @param includeWebActivity
     * @return
     */
    protected static boolean hasRequiredComponents(final Context ctx,
                                                  boolean includeWebActivity) {

        // The web activity is required only when the caller asks for it. The service, receiver and
        // second service are always required.
        if (includeWebActivity) {
            if (!ComponentChecker.hasActivity(ctx, AA.class)) {
                Logger.warn(KeyNames.getKeyL(), AA.class.getName());
                return false;
            }
        }

        if (!ComponentChecker.hasService(ctx, BB.class)) {
            Logger.warn(KeyNames.getKeyL(), BB.class.getName());
            return false;
        }

        if (!ComponentChecker.hasReceiver(ctx, CC.class)) {
            Logger.warn(KeyNames.getKeyL(), CC.class.getName());
            return false;
        }

        if (!ComponentChecker.hasService(ctx, DD.class)) {
            Logger.warn(KeyNames.getKeyL(), DD.class.getName());
            return false;
        }

        return true;
    }

    /**
     * Runs the network, permission, component and points receiver checks.
     *
     * @param ctx
     * @param includePointsReceiver
     * @param includeWebActivity
     * @return
     */
    public static boolean checkAll(final Context ctx,
            boolean includePointsReceiver, boolean includeWebActivity) {
        // This gate runs first. A device that is not configured fails before the manifest is read.
        if (!isNetworkAvailable(ctx)) {
            return false;
        }
        if (!hasRequiredPermissions(ctx)) {
            return false;
        }
        if (!hasRequiredComponents(ctx, includeWebActivity)) {
            return false;
        }

        // Logging is forced on here, so a missing custom receiver is reported when checkAll fails
        // on it.
        if (includePointsReceiver && !hasEarnPointsReceiver(ctx, true)) {
            return false;
        }

        return true;
    }

    /**
     * Uses List.contains, which means an exact, case-sensitive string match. On a miss it logs the
     * name that was looked for.
     */
    protected static boolean hasPermission(List<String> perms, String who) {
        if (perms.contains(who)) {
            return true;
        }
        Logger.warn(KeyNames.getKeyV(), who);
        return false;
    }

    protected static boolean isNetworkAvailable(Context ctx) {
        if (!DeviceInfo.isConfigured(ctx)) {
        	Logger.warn(KeyNames.getKeyB());
            return false;
        }
        return true;
    }

    /**
     * Checks whether a PointsReceiver subclass other than the default one
     * handles the earn points action.
     *
     * @param ctx
     * @return
     */
    public static boolean hasEarnPointsReceiver(final Context ctx, boolean log) {
        // Any Throwable from the package manager or the action lookup is caught. It is logged only
        // when log is true, and the method returns false.
        try {
            PackageManager pm = ctx.getPackageManager();
            final String action = PointsReceiver.getActionName_EarnPoints(ctx);
            if (action == null) {
                return false;
            }

            // Lists every broadcast receiver, from any installed package, whose filter matches the
            // action. Flags 0 means no extra metadata.
            List<ResolveInfo> rcvs = pm.queryBroadcastReceivers(new Intent(
                    action), 0);
            if (rcvs != null) {
                boolean extended = false;
                for (int i = 0; i < rcvs.size(); i++) {
                    ResolveInfo ri = rcvs.get(i);
                    // Entries without activity info cannot be checked by class name, so they are
                    // skipped rather than treated as failures.
                    if (ri == null || ri.activityInfo == null) {
                        continue;
                    }
                    try {
                        Class<PointsReceiver> p = PointsReceiver.class;
                        // Class.forName throws for a receiver class that is not on this app's
                        // classpath. The inner catch skips that entry and moves on to the next
                        // one.
                        Class<?> c = Class.forName(ri.activityInfo.name);
                        boolean a = p.isAssignableFrom(c);
                        // A receiver counts only if it is a PointsReceiver subclass whose simple
                        // name differs from DefaultPointsReceiver's. For example, if the only
                        // match is DefaultPointsReceiver itself, extended stays false, the warning
                        // is logged, and the method returns false.
                        if (a
                                && !c.getSimpleName().equals(
                                        DefaultPointsReceiver.class.getSimpleName())) {
                            extended = true;
                            break;
                        }
                    } catch (Throwable e) {
                    }
                }
                if (extended) {
                    return true;
                } else {
                    if (log) {
                        Logger.warn(KeyNames.getKeyH(),
                                PointsReceiver.class.getName());
                    }
                    return false;
                }
            }
        } catch (Throwable t) {
            if (log) {
                Logger.error(t);
            }
        }
        // Reached when the receiver query returns null or when an exception was caught.
        return false;
    }

}
