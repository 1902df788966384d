/*
 * One probe attempt: a Runnable that, when run on the executor's pool, reads the stored user id
 * and queues an HTTP GET whose replies reach ProbeHandler. The same instance is run again on every
 * retry.
 */
package com.bridatra.android.screenlock.support.probe;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.util.store.VolleyManager;

public class ProbeRequest implements Runnable {

	/**
	 * Package-visible so ProbeHandler can read it and RewardNotifier.stop can null it.
	 */
	ProbeCallback callback;
	private ProbeHandler handler;
	private Context context;

	public ProbeRequest(Context context, ProbeCallback callback) {
		this.callback = callback;
		this.context = context;
		handler = new ProbeHandler(this);
	}

	@Override
	public void run() {
		try{
			SharedPreferences userInfo = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			String uid = userInfo.getString("user_uid", "");
			// With no stored uid no request is sent, so no reply arrives, no retry delay is
			// scheduled, and the probe loop stops; an exception swallowed below has the same
			// effect.
			if(!TextUtils.isEmpty(uid)){
				VolleyManager.getInstance(context)
					.getRequestQueue()
					.add(RequestFactory.getInstance().newGetRequest("http://probe-api.example/probe?uid=" + uid, handler));
			}
		}catch(Exception e){
			
		}
		
	}

}
