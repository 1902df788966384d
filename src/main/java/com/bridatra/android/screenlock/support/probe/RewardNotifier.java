/*
 * Drives the probe loop and turns probe results into a notification that opens the app when
 * tapped. start builds one ProbeRequest and enqueues it. Each reply ends in onRetryDelay, which
 * schedules a RetryTimerTask that enqueues the same request again, so the loop runs until stop or
 * until a round ends without a delay. The ProbeExecutor behind the timer must already be started
 * for queued probes to run.
 */
package com.bridatra.android.screenlock.support.probe;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.bridatra.android.screenlock.LockMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardNotifier implements ProbeCallback{

	private ProbeRequest probeTask;
	private ProbeTimer timer;
	private Context context;
	
	/**
	 * Counts rounds since start. RetryTimerTask raises it by one, start resets it to 0, and
	 * nothing caps it.
	 */
	int retryCount = 0;
	
	public RewardNotifier(ProbeTimer timer, Context context){
		this.timer = timer;
		this.context = context;
	}
	public void start(){
		// The request's handler binds to the looper of the thread that calls start, so replies are
		// handled on that thread.
		this.probeTask = new ProbeRequest(context, this);
		scheduleProbe(0);
	}
	
	// package-private so RetryTimerTask can reschedule the probe
	void scheduleProbe(int retryCount){
		this.retryCount = retryCount;
		timer.enqueue(probeTask);
	}
	
	@Override
	public void onProbeResult(String data, int code) {
		// Bad JSON in data or a missing package entry means no notification is shown, and no error
		// is reported.
		try {
			showRewardNotification(data);
		} catch (PackageManager.NameNotFoundException e) {
			
		} catch (JSONException e) {
			
		}
	}
	
	private void showRewardNotification(String data) throws PackageManager.NameNotFoundException, JSONException {
		int appIcon =  context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0).applicationInfo.icon;
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(appIcon, "完成任务获取积分",
				when);
		notification.defaults = Notification.DEFAULT_ALL;
		Intent notificationIntent = new Intent(context, LockMainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.putExtra("ups_main_type", 3001);
		// A data URI taken from the current millisecond makes each Intent differ under
		// filterEquals. Request code 0 with FLAG_UPDATE_CURRENT then yields a separate
		// PendingIntent instead of refreshing a shared one.
		notificationIntent.setData(Uri.parse("custom://"
				+ System.currentTimeMillis()));
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// data is the reply's "msg" string, parsed here as JSON: "note" gives the body text, and
		// "title" falls back to a fixed text when empty.
		JSONObject json = new JSONObject(data);
		String msg = json.optString("note");
		String title = json.optString("title");
		if(TextUtils.isEmpty(title)){
			title = "恭喜赚取奖励";
		}
		// recoverBuilder keeps the icon, ticker text and defaults set above, then adds the title,
		// the text and the tap intent.
		notification = Notification.Builder.recoverBuilder(context, notification)
				.setContentTitle(title).setContentText(msg).setContentIntent(pendingIntent).build();
		// The fixed id 1000 means a new reward replaces any earlier one still shown.
		if (null != notification) {
			// 显示下拉消息
			notificationManager.notify(1000, notification);
		}
	}
	
	@Override
	public void onProbeMessage(String message) {
		
	}

	/** Stops probing: replies still on their way go nowhere, and no retry is scheduled. */
	public void stop(){
		probeTask.callback = null;
		// After this the timer cannot schedule again, so calling start once more would fail at the
		// first retry unless a new ProbeTimer is used.
		timer.cancel();
	}

	@Override
	public void onRetryDelay(long delay) {
		// Each call adds exactly one timer task, so each reply leads to exactly one next round.
		timer.scheduleTask(new RetryTimerTask(this), delay);
	}
	
}
