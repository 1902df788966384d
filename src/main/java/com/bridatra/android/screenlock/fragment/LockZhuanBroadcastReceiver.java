/*
 * Refreshes LockZhuanFragment on two broadcast actions. The push-notification action queues the
 * main-info request again, with the fragment's infoListener as its handler. The user-icon action
 * reloads the avatar; UserCenterFragment broadcasts that action after saving a new icon.
 */
package com.bridatra.android.screenlock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.toolbox.StringRequest;

class LockZhuanBroadcastReceiver extends BroadcastReceiver {

	final LockZhuanFragment fragment;

	LockZhuanBroadcastReceiver(LockZhuanFragment fragment) {
		this.fragment = fragment;
	}
    
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("jpush.notification.broadcast.action".equals(intent.getAction())) {
			StringRequest request = fragment.api.newEncryptedQueryRequest(
					null, "http://lockapi.example/user/lock_main_infos",
					fragment.infoListener);
			fragment.requestQueue.add(request);
		} else if ("usericon.broadcast.action".equals(intent.getAction())) {
			fragment.loadHeadPic();
		}
	}
}
