/*
 * Applies a balance refresh to the LockZhuanFragment text views. It acts only on message code
 * 2001, with the response string in msg.obj; any other code leaves the views unchanged.
 */
package com.bridatra.android.screenlock.fragment;

import android.os.Handler;
import android.os.Message;

import com.bridatra.android.screenlock.support.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LockZhuanBalanceHandler extends Handler {

	final LockZhuanFragment fragment;

	LockZhuanBalanceHandler(LockZhuanFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Reads d.update_balance, and a non-zero c shows nothing. The tip is the notice followed by
	 * the title, so notice "A" and title "B" give "AB"; an empty notice shows only the title.
	 */
	private void handleBalanceResponse(String response) throws JSONException {
		JSONObject obj = new JSONObject(response);
		int code = obj.optInt("c");
		if (code == 0) {
			JSONObject data = obj.optJSONObject("d");

			JSONObject updateBalance = data.optJSONObject("update_balance");
			double totalBalance = updateBalance.optDouble("total_balance");
			fragment.balanceView.setText("" + totalBalance);
			double unsignBalance = updateBalance.optDouble("now_balance");
			fragment.scoreView.setText("" + unsignBalance);
			String retTip = updateBalance.optString("user_notice");
			String retTitle = updateBalance.optString("user_title");
			if (!StringUtils.isEmpty(retTip)) {
				fragment.tipView.setText(retTip + retTitle);
			} else {
				fragment.tipView.setText(retTitle);
			}
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2001:
			try {
				handleBalanceResponse((String) msg.obj);
			} catch (JSONException e) {
			}
			break;
		default:
			break;
		}
	}
}
