/*
 * Receives the outcome of the exchange-info request and fills the ExchangeFragment views. Code
 * 2001 carries the response text in msg.obj. Code 3001 shows a network toast and then replays the
 * last successful response saved in PrefStore, so the page still shows the older data. Both codes
 * dismiss the loading dialog before parsing.
 */
package com.bridatra.android.screenlock.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bridatra.android.screenlock.adapter.ExchangeAdapter;
import com.bridatra.android.screenlock.support.StringUtils;
import com.bridatra.android.screenlock.util.store.PrefStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExchangeHandler extends Handler {

	final ExchangeFragment fragment;
	
	ExchangeHandler(ExchangeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Expects JSON with integer c (0 is success), object d for the data, and err.msg on failure. A
	 * null response, such as when nothing has been cached yet, returns without touching any view.
	 */
	private void handleExchangeResponse(String response) throws JSONException {
		JSONObject returnObj;
		if (null == response) {
			return;
		}
		returnObj = new JSONObject(response);
		int code = returnObj.optInt("c");
		JSONObject data = returnObj.optJSONObject("d");
		if (code == 0) {
			double totalBalance = data.optDouble("balance");
			// Concatenating with an empty string renders the double's default text, for example
			// 12.5 or 3.0.
			fragment.balanceText.setText("" + totalBalance);

			fragment.inviteCodeText.setText("邀请码:"
					+ data.optString("user_uic"));

			fragment.headUrl = data.optString("user_icon");

			String noticeMsg = data.optString("notice_msg");
			// This is the only place the notice is made visible; an empty notice leaves its
			// current visibility as it was.
			if (!StringUtils.isEmpty(noticeMsg)) {
				fragment.noticeText.setText(noticeMsg);
				fragment.noticeLayout.setVisibility(View.VISIBLE);
			}

			Gson gson = new Gson();
			JSONArray exchangeArr = data.optJSONArray("exchange_list");
			// Replaces the list reference and builds a fresh adapter from it, so the click
			// listener and the adapter see the same list.
			fragment.exchanges = gson.fromJson(exchangeArr.toString(),
					fragment.exchangeListType);
			fragment.exchangeList.setAdapter(new ExchangeAdapter(fragment.activity,
					fragment.exchanges));

			// Only successful responses are cached, and this cache is what the 3001 path replays.
			PrefStore store = new PrefStore(fragment.activity, "fragment");
			store.putString("lock_exchange_fragment", response);
		} else {
			// Uses getJSONObject and getString, so a failure body without err.msg throws
			// JSONException, which handleMessage ignores.
			String errMsg = returnObj.getJSONObject("err").getString("msg");
			Toast.makeText(fragment.activity,
					"" + errMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3001:
			fragment.loadingDialog.dismiss();
			Toast.makeText(fragment.activity,
					"网络不给力，请检查一下您的网络环境！", Toast.LENGTH_SHORT).show();
			PrefStore store = new PrefStore(fragment.activity, "fragment");
			String response = store.getString("lock_exchange_fragment");
			try {
				handleExchangeResponse(response);
			} catch (JSONException e) {
				break;
			}
			break;
		case 2001:
			fragment.loadingDialog.dismiss();
			try {
				handleExchangeResponse(msg.obj.toString());
			} catch (JSONException e) {
				break;
			}
			break;
		default:
			break;
		}
	}
}
