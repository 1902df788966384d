package com.bridatra.android.screenlock.umsdk.video;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.config.AdConfigManager;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.cache2.TaskPersistence;
import com.bridatra.android.screenlock.umsdk.libs.core.helper.AppMetaLoader;
import com.bridatra.android.screenlock.umsdk.libs.core.helper.PackageMeta;
import com.bridatra.android.screenlock.umsdk.video.model.VideoInfoModel;

public class VideoDownloadNotifier {
	private PendingIntent contentIntent;
	private Context context;
	private int notificationId;
	private NotificationManager notificationManager;

	private VideoInfoModel model;
	
	public VideoDownloadNotifier(Context context, VideoInfoModel model) {
		this.context = context.getApplicationContext();
		this.model = model;
		this.notificationId = model.url.hashCode();
	}

	private boolean ensureContentIntent() {
		try {
			if (contentIntent == null) {
				Intent intent = AppMetaLoader.getInstallIntent(this.model.spath);
				contentIntent = PendingIntent.getActivity(context, notificationId,
						intent, 134217728);
			}

			return contentIntent != null;
		} catch (Throwable t) {
			return false;
		}
	}

	private boolean ensureNotificationManager() {
		try {
			if (notificationManager == null) {
				notificationManager = (NotificationManager) context
						.getSystemService("notification");
			}

			return notificationManager != null;
		} catch (Throwable t) {
			return false;
		}
	}

	public void showCompletedNotification() {
		try {
			if ((ensureNotificationManager()) && (ensureContentIntent())) {
				if (AdConfigManager.getInstance(context).createEntry(context, model.data.entryName, TaskPersistence.getInstance()) != null) {
					PackageMeta packageMeta = AppMetaLoader.getPackageMeta(context, context.getPackageName());
					Notification.Builder builder = new Notification.Builder(
							this.context);
					builder.setAutoCancel(true);
					builder.setWhen(System.currentTimeMillis());
					builder.setContentIntent(this.contentIntent);
					builder.setContentText(String.format(VideoConfig.NOTIFICATION_CONTENT_FORMAT,
							new Object[] { this.model.name }));
					builder.setContentTitle(AppMetaLoader.getAppName(this.context));
					builder.setSmallIcon(packageMeta.getIconResId());
					Notification notification = builder.build();
					this.notificationManager.notify(this.notificationId,
							notification);
				}
			}
		} catch (Exception e) {
		}
	}
}
