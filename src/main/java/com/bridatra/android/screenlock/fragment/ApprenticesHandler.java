/*
 * Turns the outcome of the apprentice request into screen updates on one ApprenticeFragment.
 * Message 2001 carries the response body in obj. Message 3001 means failure and re-parses the last
 * body saved under "lock_appren_fragment", so a page seen before still shows offline. Both paths
 * dismiss the loading dialog and then go through parseApprentices, which writes the views and
 * fields and, on success, saves the body and sends 1001 to this handler. 1001 scrolls to the
 * bottom and then shows the guide over the invite button.
 */
package com.bridatra.android.screenlock.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import android.graphics.RectF;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.support.StringUtils;
import com.bridatra.android.screenlock.util.store.PrefStore;

class ApprenticesHandler extends Handler {
	final ApprenticeFragment fragment;

    ApprenticesHandler(ApprenticeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns quietly on null, which is what the failure path passes when nothing was cached. A
     * missing "c" reads as 0 and takes the success branch; any other code toasts err.msg.
     */
    private void parseApprentices( String response ) throws JSONException{
		if( response == null ){
			return;
		}
		JSONObject json = new JSONObject( response );
		int ret = json.optInt( "c" );
		JSONObject data = json.optJSONObject( "d" );
		if( ret == 0 ){
			JSONObject apprentices = data.optJSONObject( "apprentices" );
			double totalBalance = apprentices.optDouble( "total_balance" );
			// Uses Java double formatting, so 12.5 shows as "12.5" and 3 shows as "3.0".
			fragment.balanceText.setText( totalBalance + "" );
			int tudiTotal = apprentices.optInt( "tudi_total" );
			fragment.tudiCountText.setText(fragment.getString(R.string.tudi, tudiTotal));
			int tusunTotal = apprentices.optInt( "tusun_total" );
			fragment.tusunCountText.setText(fragment.getString(R.string.tusun, tusunTotal));
			String tudiRate = apprentices.optString( "tudi_rate");
			fragment.tudiRateText.setText(tudiRate);
			String tusunRate = apprentices.optString( "tusun_rate");
			fragment.tusunRateText.setText(tusunRate);
			fragment.strategy = apprentices.optString("app_strategy");
			String appRule = apprentices.optString("app_rule");
			fragment.ruleText.setText(appRule);


			JSONObject level = data.optJSONObject( "level" );
			fragment.moreLevelInfo = level.optString("more_level_infos");
			JSONObject levelInfos = level.optJSONObject("level_infos");
			int levelNum = levelInfos.optInt("level_num");
			fragment.levelNumText.setText( levelNum + "" );
			String levelName = levelInfos.optString("level_name");
			// For level 3 this builds "Lv3", passes it through colorize, appends the level name
			// and renders the result with Html.fromHtml.
			String text = "Lv" + levelNum;
			text = StringUtils.colorize(text, "#D84E1F");
			fragment.levelNameText.setText( Html.fromHtml(text + levelName) );
			String levelDesc = levelInfos.optString("level_desc");
			fragment.levelDescText.setText( levelDesc );
			JSONObject levelCondition = level.optJSONObject("level_condition");
			int needNums = levelCondition.optInt("need_nums");
			int nowNums = levelCondition.optInt("now_nums");
			fragment.levelProgressText = nowNums + "/" + needNums;
			// Integer percent: 3 of 12 gives 25. Nothing needed, as at the top level, counts as 100.
			fragment.levelPercent  = needNums > 0 ? nowNums*100/needNums : 100;
			double needMoney = levelCondition.optDouble("need_money");
			double  nowMoney = levelCondition.optDouble("now_money");
			fragment.moneyProgressText  = nowMoney + "/" + needMoney;
			// The cast truncates: 2.5 of 10 gives 25, and 9.99 of 10 gives 99.
			fragment.moneyPercent = (int)(nowMoney*100/needMoney);

			JSONObject invitation = data.optJSONObject( "invitation" );
			fragment.logoUrl = invitation.optString("logo");
			fragment.inviteUrl = invitation.optString("auto_url");


			// Each successful response replaces the stored one, so the fallback shows the latest.
			new PrefStore(fragment.activity, "fragment").putString("lock_appren_fragment", response);
			// Also sent when the cached body is parsed on the failure path, so the guide appears
			// offline too.
			fragment.handler.sendEmptyMessage(1001);
		}else{
			String msg =  json.getJSONObject("err").getString("msg");
			Toast.makeText(fragment.activity, msg+"", Toast.LENGTH_SHORT).show();
		}
	}

    /**
     * The rect combines getX/getY, which include translation, with getRight/getBottom, which do
     * not; all four are in the parent's coordinates.
     */
    public void showGuide( View v, int drawableId ){
		float x = v.getX();
		float right = v.getRight();
		float y = v.getY();
		float bottom = v.getBottom();
		RectF rect = new RectF(x, y, right, bottom);
		fragment.guideOverlay.showGuide(rect, drawableId);
	}

	@Override
    public void handleMessage(Message inputMessage) {
		switch (inputMessage.what) {
			case 1001:
				fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				// Posting to the button queues GuideRunnable behind this message, so the guide is
				// placed after the scroll request is issued.
				fragment.inviteButton.post(new GuideRunnable(this));
				break;
			case 2001: // apprentices request succeeded
				fragment.loadingDialog.dismiss();
				try{
					parseApprentices(inputMessage.obj.toString());
				}catch ( JSONException e){
				}
				break;
			case 3001: // apprentices request failed
				fragment.loadingDialog.dismiss();
				Toast.makeText(fragment.activity, "网络不给力，请检查一下您的网络环境！", Toast.LENGTH_SHORT).show();
				String response = new PrefStore(fragment.activity, "fragment").getString("lock_appren_fragment");
				try{
					parseApprentices(response);
				}catch ( JSONException e){
				}
				break;
			default:
				break;
		}
	}
}
