/*
 * Shows one system notification for a download and rewrites it as the download moves from start
 * through progress to install, completion or failure. Each instance owns a single notification id,
 * so every notify call replaces the same entry. Titles are fixed in the constructor: they are
 * formatted with the app name from the message's slot, or taken from AdDefaults when any part is
 * missing. Each notify method first prepares a PendingIntent and gives up silently if that fails.
 * It then hands off to showNotification, which picks a builder or a reflective path by SDK level;
 * all exceptions are swallowed.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.cache2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.lang.reflect.Method;

import com.bridatra.android.screenlock.umsdk.libs.common.app.AppMetaLoader;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.data.model.AdAppInfo;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.data.model.AdConfig;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.text.AdDefaults;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsMessage;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

/**
 * 通知栏上显示下载进度相关信息。
 */
class DownloadNotifier {
    /**
     * Holds the application context, so the notifier does not keep an activity alive.
     */
    private Context context;
    private int notificationId;
    private String downloadingTitle;
    private String completedTitle;
    private String installTitle;
    private NotificationManager notificationManager;
    private PendingIntent openIntent;
    private PendingIntent installIntent;
    /**
     * Set by notifyStarted and reused by notifyProgress, so progress updates keep the start time
     * as their timestamp; it stays 0 if progress arrives before a start notice.
     */
    private long startTime;

    DownloadNotifier(Context context, JsMessage message, int notificationId) {
        this.context = context.getApplicationContext();
        this.notificationId = notificationId;
        // prepare title.
        if(message != null) {
            try {
                AdConfig slot = message.getSlot();
                if(slot != null) {
                    AdAppInfo app = slot.getAppInfo();
                    if(app != null) {
                        String name = app.getName();
                        if(name != null) {
                            downloadingTitle = String.format(AdDefaults.getDownloadingTitleFormat(), name);
                            completedTitle = String.format(AdDefaults.getCompletedTitleFormat(), name);
                            installTitle = String.format(AdDefaults.getInstallTitleFormat(), name);
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }

        // Defaults fill each title separately, so one missing or failed title does not affect the
        // others.
        if(downloadingTitle == null) {
            downloadingTitle = AdDefaults.getDefaultDownloadingTitle();
        }

        if(completedTitle == null) {
            completedTitle = AdDefaults.getDefaultCompletedTitle();
        }

        if(installTitle == null) {
            installTitle = AdDefaults.getDefaultInstallTitle();
        }
    }

    /**
     * The context argument is used only on the pre-21 path; the builder path uses the stored
     * application context.
     */
    private void showNotification(Context context, int id, String ticker, String title, String content,
                                  PendingIntent intent, int icon, long when) {
        try {
            // The manager is looked up once and cached for later calls.
            if(notificationManager == null) {
                notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            // Android L之后的显示标准。
            if(Build.VERSION.SDK_INT >= 21) {
                Notification.Builder builder = new Notification.Builder(this.context);
                // Auto-cancel removes the entry when it is tapped. Alert-once keeps repeated
                // progress updates under the same id from alerting again.
                builder.setAutoCancel(true);
                builder.setOnlyAlertOnce(true);
                if(!StringUtils.isAnyBlank(ticker)) {
                    builder.setTicker(ticker);
                }

                builder.setWhen(when);
                builder.setSmallIcon(icon);
                builder.setContentTitle(title);
                builder.setContentText(content);
                builder.setContentIntent(intent);
                notificationManager.notify(id, builder.build());
            } else {
                // 低版本通过反射调用setLatestEventInfo。
                Context cxt = context.getApplicationContext();
                Notification notification = new Notification();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                if(!StringUtils.isAnyBlank(ticker)) {
                    notification.tickerText = ticker;
                }

                notification.when = when;
                notification.icon = icon;

                // setLatestEventInfo was removed from the public SDK in API 23, so it is looked up
                // and invoked by reflection; if the lookup fails, the catch drops the
                // notification.
                Class clazz = Class.forName(Notification.class.getName());
                Method method = clazz.getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                method.invoke(notification, cxt, title, content, intent);
                notificationManager.notify(id, notification);
            }
        } catch (Throwable e) {
        }
    }


    private boolean prepareOpenIntent() {
        boolean ok = false;
        try {
            // The open intent is built once and reused; it wraps an empty Intent and uses the
            // notification id as its request code with FLAG_UPDATE_CURRENT.
            if(openIntent == null) {
                Intent intent = new Intent();
                openIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            ok = openIntent != null;
        } catch (Throwable e) {
        }

        return ok;
    }

    private boolean prepareInstallIntent(String file) {
        boolean ok = false;

        try {
            // Rebuilt on every call from the file path; a null or blank path returns false, and no
            // install notification is shown.
            if(!StringUtils.isAnyBlank(file)) {
                Intent intent = AppMetaLoader.getInstallIntent(file);
                installIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                ok = installIntent != null;
            }
        } catch (Throwable e) {
        }

        return ok;
    }

    /**
     * 通知表示下载进度还没开始。
     */
    void notifyStarted() {
        try {
            if(!prepareOpenIntent()) {
                return;
            }

            // Recorded before showing, so this notice and later progress notices share one
            // timestamp.
            startTime = System.currentTimeMillis();
            showNotification(
                    context,
                    notificationId,
                    null,
                    downloadingTitle,
                    AdDefaults.getStartText(),
                    openIntent,
                    android.R.drawable.stat_sys_download,
                    startTime
            );
        } catch (Throwable t) {
        }
    }

    void notifyProgress(int progress, long speed) {
        try {
            if(!prepareOpenIntent()) {
                return;
            }

            StringBuilder builder = new StringBuilder(100);
            // Speed is divided by 1024 with integer truncation. Progress 40 and speed 204800 give
            // the progress label, 40, then "% . ", the speed label and 200; any speed under 1024
            // shows as 0.
            builder.append(AdDefaults.getProgressLabel()).append(progress).append("%" + " . ").
                    append(AdDefaults.getSpeedLabel()).append(speed / 1024).append("");

            showNotification(
                    context,
                    notificationId,
                    null,
                    downloadingTitle,
                    builder.toString(),
                    openIntent,
                    android.R.drawable.stat_sys_download,
                    startTime
            );
        } catch (Throwable t) {
        }
    }

    /**
     * 下载结束，可以安装。
     */
    void notifyInstallReady(String file) {
        try {
            // Uses the install intent rather than the open intent, so tapping this entry fires the
            // intent AppMetaLoader built for the file.
            if(!prepareInstallIntent(file)) {
                return;
            }

            showNotification(
                    context,
                    notificationId,
                    null,
                    installTitle,
                    AdDefaults.getInstallReadyText(),
                    installIntent,
                    android.R.drawable.stat_sys_download_done,
                    System.currentTimeMillis()
            );
        } catch (Throwable e) {
        }
    }

    void notifyCompleted(String file) {
        try {
            if(!prepareOpenIntent()) {
                return;
            }

            // The file string itself becomes the notification text under the completed title.
            showNotification(
                    context,
                    notificationId,
                    null,
                    completedTitle,
                    file,
                    openIntent,
                    android.R.drawable.stat_sys_download_done,
                    System.currentTimeMillis()
            );
        } catch (Throwable e) {
        }
    }

    void notifyFailed(String reason) {
        try {
            if(!prepareOpenIntent()) {
                return;
            }

            // The failure title comes from AdDefaults rather than the per-app titles, and the
            // reason becomes the text.
            showNotification(
                    context,
                    notificationId,
                    null,
                    AdDefaults.getFailedTitle(),
                    reason,
                    openIntent,
                    android.R.drawable.stat_sys_download_done,
                    System.currentTimeMillis()
            );
        } catch (Throwable e) {
        }
    }
}
