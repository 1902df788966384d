/*
 * Receives main-info replies on the main thread and writes the results into MainActivity. Message
 * 2001 parses the body: balances and invite code go to text views, links go to fields, the cached
 * user gets the new head picture URL, and banner items go to the ImageCycleView. It may also
 * register the push alias and open the events dialog. Parsing posts 2002, which clears ConfigCache
 * and reloads the head picture. Both parse failures and network failures end as a 3001 toast.
 */
package com.bridatra.android.screenlock;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bridatra.android.screenlock.b.ConfigCache;
import com.bridatra.android.screenlock.d.UserCache;
import com.bridatra.android.screenlock.e.HtmlUtils;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.entity.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MainInfosHandler extends Handler {
	final MainActivity activity;

	MainInfosHandler(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * 解析数据
	 * 
	 * @param jsonString
	 * @throws JSONException
	 */
	private void delConfigJsonString(String jsonString) throws JSONException {
		// A status c of 0 reads d.user_balance, d.user_config, d.image_list and d.events_url; any
		// other status toasts err.msg.
		JSONObject jsonObject = new JSONObject(jsonString);
		int status;
		status = jsonObject.optInt("c");
		if (status == 0) {
			JSONObject dataObject = jsonObject.optJSONObject("d");

			// d中的user_balance数据
			JSONObject userBalanceObject = dataObject
					.optJSONObject("user_balance");
			// optDouble yields NaN for a missing key, so the text would read NaN; a balance of
			// 12.5 shows as "12.5".
			double balance = userBalanceObject.optDouble("balance");
			activity.balanceText.setText("" + balance);
			double disciple = userBalanceObject.optDouble("disciple");
			activity.discipleText.setText(activity.getString(2131034188)
					+ disciple);
			double today = userBalanceObject.optDouble("today");
			activity.todayText.setText(activity.getString(2131034187)
					+ today);
			double freezing = userBalanceObject.optDouble("freezing");
			activity.freezingText.setText(activity.getString(2131034183)
					+ freezing);

			// d中的user_config数据
			JSONObject userConfigObject = dataObject
					.optJSONObject("user_config");

			// app兑换链接，user_config中的exchange数据
			JSONObject exchangeObject = userConfigObject
					.optJSONObject("exchange");
			activity.exchangeUrl = exchangeObject.optString("url");

			JSONObject invitationObject = userConfigObject
					.optJSONObject("invitation");
			// 邀请码，user_config中的invitation数据
			activity.inviteCode = invitationObject.optString("uic");
			activity.inviteUrl = invitationObject.optString("url");
			activity.inviteCodeText.setText("邀请码：" + activity.inviteCode);

			String headPic = userConfigObject.optString("usericon");
			User user = UserCache.getUser();
			user.setHead_pics(headPic);
			// Saved before 2002 is handled, so loadHeadPic reads the new URL from UserCache.
			UserCache.saveUser(user);
			activity.userId = userConfigObject.optString("uid");
			// Posted rather than run inline, so the cache clear and head reload happen after this
			// parse returns.
			activity.mainInfosHandler.sendEmptyMessage(2002);
			// Registration runs only while the startup flag is false; the alias is the cached
			// user's phone number.
			if (!activity.isAliasSet) {
				activity.delayHandler.sendMessage(activity.delayHandler
						.obtainMessage(1001, user.getPhone()));
			}

			Gson gson = new Gson();
			JSONArray jsonArray = dataObject.optJSONArray("image_list");
			// Replaces the whole list on each reply, and imageUrls is rebuilt in the same order
			// for the banner.
			activity.browserObjects = gson.fromJson(jsonArray.toString(),
					activity.browserObjectListType);
			activity.imageUrls = new ArrayList<String>();

			for (BrowserObject browserObject : activity.browserObjects) {
				activity.imageUrls.add(browserObject.getImage_url());
			}

			activity.imageCycleView.setImageUrls(activity.imageUrls,
					activity.imageCycleListener);

			activity.eventsUrl = dataObject.optString("events_url");
			// Each reply with a non-empty events_url builds and shows a new dialog, and the field
			// then points at it.
			if (!HtmlUtils.isEmpty(activity.eventsUrl)) {
				activity.eventsDialog = activity.createEventsDialog(activity,
						activity.eventsUrl);
				activity.eventsDialog.show();
			}

		} else {
			JSONObject errObject = jsonObject.getJSONObject("err");
			String message = errObject.getString("msg");
			Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2001:// 响应数据
			activity.loadingDialog.dismiss();
			try {
				delConfigJsonString((String) msg.obj);
			} catch (JSONException e) {
				// A malformed body gets the same toast as a network failure, and the second
				// dismiss has no effect.
				sendEmptyMessage(3001);
			}
			break;
		case 2002:// 刷新头像
			// ConfigCache is cleared before the head picture is reloaded.
			ConfigCache.getInstance(activity).clear();
			activity.loadHeadPic();
			break;
		case 3001:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "网络不给力，请检查一下您的网络环境！",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
