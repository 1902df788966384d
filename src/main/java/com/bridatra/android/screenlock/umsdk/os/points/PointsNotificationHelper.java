/*
 * Gives feedback when points are earned. Depending on PointsManager switches, it shows the order
 * message as a toast or queues it as a MessageItem, and it posts a system notification whose tap
 * broadcasts the view-points action from PointsReceiver. showEarnPointsFeedback is the entry
 * point: it picks between the toast and the queue by comparing the package name with the string
 * getDeviceId returns. It also needs the app's label and icon from AppMetaLoader before building
 * the notification. All errors are swallowed, so a failure in the toast step also skips the
 * notification step inside the same try.
 */
package com.bridatra.android.screenlock.umsdk.os.points;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bridatra.android.screenlock.umsdk.libs.core.system.AppMeta;
import com.bridatra.android.screenlock.umsdk.libs.core.system.AppMetaLoader;
import com.bridatra.android.screenlock.umsdk.libs.core.system.DeviceIdProvider;
import com.bridatra.android.screenlock.umsdk.libs.core.system.MainThread;
import com.bridatra.android.screenlock.umsdk.libs.core.system.SystemServices;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.net.message.MessageItem;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.net.message.MessageQueue;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.text.AdDefaults;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.os.EarnPointsOrderInfo;
import com.bridatra.android.screenlock.umsdk.os.PointsManager;
import com.bridatra.android.screenlock.umsdk.os.PointsReceiver;

import java.util.Random;

public class PointsNotificationHelper {
    /**
     * Below API level 21 the legacy id is returned as is. From 21 on, the recent id is tried first
     * and returned if it is not blank; otherwise the fallback id is returned, or whatever the last
     * successful lookup gave if the fallback throws.
     */
    private static String getDeviceId(Context context) {
        String deviceId;
        if (Build.VERSION.SDK_INT < 21) {
            deviceId = DeviceIdProvider.getLegacyId(context);
        } else {
            deviceId = null;
            try {
                deviceId = DeviceIdProvider.getRecentId(context, 100000L);
                if (!StringUtils.isAnyBlank(deviceId)) {
                    return deviceId;
                }
            } catch (Throwable e) {
            }
            try {
                deviceId = DeviceIdProvider.getFallbackId(context);
                StringUtils.isAnyBlank(deviceId);
            } catch (Throwable e) {
            }
        }
        return deviceId;
    }

    public static void showEarnPointsFeedback(Context context, EarnPointsOrderInfo earnPointsOrderInfo) {
        if (earnPointsOrderInfo != null) {
            try {
                if (PointsManager.isEnableEarnPointsToastTips()) {
                    // The toast goes to the main thread only when the package name equals that
                    // string; otherwise the message is queued under the order ID.
                    if (context.getPackageName().equals(getDeviceId(context))) {
                        MainThread.getInstance().post(new EarnPointsToastTask(earnPointsOrderInfo, context));
                    } else {
                        MessageQueue messageQueue = MessageQueue.getInstance(context);
                        MessageItem messageItem = new MessageItem();
                        messageItem.setId(earnPointsOrderInfo.getOrderID());
                        messageItem.setMessage(earnPointsOrderInfo.getMessage());
                        messageQueue.add(messageItem);
                    }
                }
                if (PointsManager.isEnableEarnPointsNotification()) {
                    // No notification is posted when the app's metadata cannot be loaded, since
                    // the label and icon come from it.
                    AppMeta appMeta = AppMetaLoader.loadAppMeta(context, context.getPackageName());
                    if (appMeta != null) {
                        postEarnPointsNotification(context, earnPointsOrderInfo, appMeta);
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    @SuppressLint({"NewApi"})
    private static void postEarnPointsNotification(Context context, EarnPointsOrderInfo earnPointsOrderInfo, AppMeta appMeta) {
        try {
            String message = earnPointsOrderInfo.getMessage();
            String orderID = earnPointsOrderInfo.getOrderID();
            // The order ID's hash serves as both the PendingIntent request code and the
            // notification id, so a repeat of the same order replaces its notification; a missing
            // ID falls back to a random int from a clock-seeded Random.
            int hashCode = orderID != null ? orderID.hashCode() : new Random(System.currentTimeMillis()).nextInt();
            NotificationManager notificationManager = SystemServices.getNotificationManager(context);
            PendingIntent broadcast = PendingIntent.getBroadcast(context, hashCode, new Intent(PointsReceiver.getActionName_ViewPoints(context)), 134217728);
            Notification notification;
            // API level 11 and above use Notification.Builder; older levels fill the public fields
            // directly.
            if (Build.VERSION.SDK_INT >= 11) {
                Notification.Builder builder = new Notification.Builder(context);
                builder.setAutoCancel(true);
                builder.setOnlyAlertOnce(true);
                // The ticker and the title are both the app label followed by the AdDefaults
                // suffix.
                builder.setTicker(appMeta.getLabel() + AdDefaults.getTitleSuffix());
                builder.setWhen(System.currentTimeMillis());
                builder.setSmallIcon(appMeta.getIconResId());
                builder.setContentTitle(appMeta.getLabel() + AdDefaults.getTitleSuffix());
                builder.setContentText(message);
                builder.setContentIntent(broadcast);
                notification = builder.build();
            } else {
                notification = new Notification();
                notification.flags = 16;
                notification.tickerText = appMeta.getLabel() + AdDefaults.getTitleSuffix();
                notification.when = System.currentTimeMillis();
                notification.icon = appMeta.getIconResId();
                // setLatestEventInfo is gone from newer SDKs, so it is called by reflection
                Class.forName(Notification.class.getName()).getMethod("setLatestEventInfo", new Class[]{Context.class, CharSequence.class, CharSequence.class, PendingIntent.class}).invoke(notification, new Object[]{context, appMeta.getLabel() + AdDefaults.getTitleSuffix(), message, broadcast});
            }
            notificationManager.notify(hashCode, notification);
        } catch (Throwable e) {
        }
    }
}
