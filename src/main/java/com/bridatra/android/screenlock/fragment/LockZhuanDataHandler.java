/*
 * Drives LockZhuanFragment from the main-info response. Code 2001 parses msg.obj, and 3001 shows a
 * network toast and then replays the last successful response cached in PrefStore, if there is
 * one. A successful parse fills the balance, invite and task texts, stores the uid and task values
 * in prefs, and updates the session user's avatar URL. It also feeds the banner and may open the
 * events and bonus dialogs. It posts 2002 through fragment.infoListener, and this handler's 2002
 * case initializes the offer-wall cache and reloads the avatar.
 */
package com.bridatra.android.screenlock.fragment;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.session.OfferWallCache;
import com.bridatra.android.screenlock.support.StringUtils;
import com.bridatra.android.screenlock.util.store.PrefStore;
import com.bridatra.android.screenlock.util.store.UserSession;
import com.bridatra.android.screenlock.view.ChoiceDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LockZhuanDataHandler extends Handler {

	final LockZhuanFragment fragment;

	LockZhuanDataHandler(LockZhuanFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Expects c (0 is success), and d holding user_balance, user_config, image_list, action_infos,
	 * deepon and deepmsg, with err.msg on failure. is_show_events and is_first_in are read with
	 * getBoolean, so if either is missing a JSONException is thrown after the earlier views have
	 * already been updated.
	 */
	private void handleZhuanResponse(String response) throws JSONException {
		JSONObject obj = new JSONObject(response);
		int code = obj.optInt("c");

		if (code == 0) {
			JSONObject data = obj.optJSONObject("d");

			JSONObject userBalance = data.optJSONObject("user_balance");
			double totalBalance = userBalance.optDouble("total_balance");
			fragment.balanceView.setText("" + totalBalance);
			double unsignBalance = userBalance.optDouble("now_balance");
			fragment.scoreView.setText("" + unsignBalance);

			JSONObject userConfig = data.optJSONObject("user_config");
			fragment.inviteCode = userConfig.optString("user_uic");
			fragment.titleView.setText("邀请码:" + fragment.inviteCode);
			String uid = userConfig.optString("user_uid");
			// commit writes synchronously, so the uid is stored before the later steps run.
			SharedPreferences.Editor editor = fragment.prefs.edit();
			editor.putString("user_uid", uid);
			editor.commit();
			String retTip = userConfig.optString("user_notice");
			String retTitle = userConfig.optString("user_title");
			if (!StringUtils.isEmpty(retTip)) {
				fragment.tipView.setText(retTip + retTitle);
			} else {
				fragment.tipView.setText(retTitle);
			}
			fragment.nameView.setText(userConfig.optString("zhuan_join_str"));
			fragment.signView.setText(userConfig
					.optString("zhuan_union_str"));
			fragment.taskView.setText(userConfig.optString("zhuan_novice_str"));
			String headPic = userConfig.optString("user_icon");
			// The avatar URL is saved into the session before 2002 is posted, so anything that
			// reads the session user when 2002 arrives sees the new URL.
			User user = UserSession.getUser();
			user.setHead_pics(headPic);
			UserSession.saveUser(user);

			// 2002: user info loaded
			fragment.infoListener.sendEmptyMessage(2002);

			Gson gson = new Gson();
			JSONArray imageList = data.optJSONArray("image_list");
			// urls is rebuilt in the same order as browserObjects, so a banner index maps back to
			// the matching object in LockZhuanImageListener.onImageClick.
			fragment.browserObjects = gson.fromJson(imageList.toString(),
					fragment.browserType);
			fragment.urls = new ArrayList<String>();
			for (BrowserObject bo : fragment.browserObjects) {
				fragment.urls.add(bo.getImage_url());
			}
			fragment.bannerView.setImageResources(fragment.urls, fragment.progressListener);

			JSONObject actionInfos = data.optJSONObject("action_infos");
			boolean showEvents = actionInfos.getBoolean("is_show_events");
			fragment.eventsUrl = actionInfos.optString("events_url");
			// The dialog opens only when the flag is true and the URL is non-empty; every
			// successful parse, including a cached replay, can open it again.
			if (showEvents && !StringUtils.isEmpty(fragment.eventsUrl)) {
				fragment.infoDialog = fragment.createWebDialog(fragment.activity,
						fragment.eventsUrl);
				fragment.infoDialog.show();
			}

			int deepon = data.optInt("deepon");
			String deepMessage = data.optString("deepmsg");
			SharedPreferences.Editor deepEditor = fragment.prefs.edit();
			deepEditor.putInt("task_deepon", deepon);
			deepEditor.putString("task_deepmsg", deepMessage);
			deepEditor.commit();

			PrefStore store = new PrefStore(fragment.activity, "fragment");
			// Cached after the views and prefs are set; replaying it on 3001 runs every step of
			// this method again, dialogs included.
			store.putString("lock_zhuan_fragment", response);

			boolean isFirstIn = userConfig.getBoolean("is_first_in");
			// Exact double comparison: now_balance 5.0 with is_first_in true shows the choice
			// dialog, whose first item contains the text 5.0, while 5.5 shows nothing.
			if (isFirstIn && (unsignBalance == 5 || unsignBalance == 6)) {
				String[] items = new String[] {
						"送您一个新手" + unsignBalance + "元大红包\n完成新手任务即可提现",
						"去完成", "先逛逛" };
				fragment.bonusDialog = new ChoiceDialog(fragment.activity,
						R.style.money_dialog, items, fragment);
				fragment.bonusDialog.show();
			}
		} else {
			// Uses getJSONObject and getString, so a failure body without err.msg throws
			// JSONException, which handleMessage ignores.
			String msg = obj.getJSONObject("err").getString("msg");
			Toast.makeText(fragment.activity, "" + msg,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3001:
			fragment.waitDialog.dismiss();
			Toast.makeText(fragment.activity,
					"网络不给力，请检查一下您的网络环境！", Toast.LENGTH_SHORT).show();
			PrefStore store = new PrefStore(fragment.activity, "fragment");
			String response = store.getString("lock_zhuan_fragment");
			try {
				// With nothing cached yet, only the toast is shown.
				if (response != null) {
					handleZhuanResponse(response);
				}
			} catch (JSONException e) {
				break;
			}
			break;
		case 2001:
			fragment.waitDialog.dismiss();
			try {
				handleZhuanResponse((String) msg.obj);
			} catch (JSONException e) {
				break;
			}
			break;
		case 2002:
			// Reached only after a successful parse has posted 2002, so the user config and the
			// session avatar URL are already applied.
			OfferWallCache.getInstance(fragment.activity).init();
			fragment.loadHeadPic();
			break;
		default:
			break;
		}
	}
}
