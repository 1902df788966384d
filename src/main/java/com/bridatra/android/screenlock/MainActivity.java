/*
 * Home screen that shows the user's balance figures, invite code, head picture and a cycling
 * banner, and opens the task, settings and exchange screens. onCreate queues a main-info request
 * whose reply goes to MainInfosHandler, which fills this activity's package-visible fields and
 * views and may open the events dialog. The exchange button sends a second request handled by
 * exchangeHandler, which opens the returned link. Broadcasts either repeat the main-info request
 * or reload the head picture. A push alias is registered once per install: success is stored in
 * prefs, and code 6002 retries after a minute.
 */
package com.bridatra.android.screenlock;

import com.bridatra.android.screenlock.umsdk.os.df.DiyOfferWallManager;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.bridatra.android.screenlock.activity.AppDetailActivity;
import com.bridatra.android.screenlock.activity.ApprenticeActivity;
import com.bridatra.android.screenlock.activity.BrowserActivity;
import com.bridatra.android.screenlock.activity.NoviceTaskActivity;
import com.bridatra.android.screenlock.activity.SettingActivity;
import com.bridatra.android.screenlock.activity.ZhuanTaskActivity;
import com.bridatra.android.screenlock.d.DialogUtils;
import com.bridatra.android.screenlock.d.RequestManager;
import com.bridatra.android.screenlock.d.UserCache;
import com.bridatra.android.screenlock.e.AnalyticsHelper;
import com.bridatra.android.screenlock.e.ApiClient;
import com.bridatra.android.screenlock.e.HtmlUtils;
import com.bridatra.android.screenlock.e.UrlLauncher;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.service.ScreenLockerService;
import com.bridatra.android.screenlock.view.ConfirmDialog;
import com.bridatra.android.screenlock.view.ImageCycleListener;
import com.bridatra.android.screenlock.view.ImageCycleView;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

/**
 * 负责展示应用的主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private int[] buttonIds = new int[] { 2131034189, 2131034184,
			2131034185, 2131034182 };

	private int[] iconIds = new int[] { R.drawable.ic_app_redemption,
			R.drawable.ic_main_master, R.drawable.ic_main_master,
			R.drawable.ic_novice_task };

	/**
	 * A new dialog is built on every back press, and the quit buttons dismiss only the latest one.
	 */
	private ConfirmDialog exitDialog;

	private ImageView headImage;

	/**
	 * Looked up in initViews and written by MainInfosHandler from the user_balance object.
	 */
	TextView balanceText, discipleText, freezingText, todayText,
			inviteCodeText;

	/**
	 * Created in loadMainInfos and reused by the exchange button; both handlers dismiss it on
	 * either reply code.
	 */
	Dialog loadingDialog;

	ImageCycleView imageCycleView;

	/**
	 * Rebuilt from browserObjects on every main-info reply, in the same order, so banner position
	 * i matches browserObjects.get(i) in onImageClick.
	 */
	ArrayList<String> imageUrls = null;

	ImageLoader imageLoader;

	RequestQueue requestQueue;

	/**
	 * Set only in loadMainInfos, which onCreate calls first; the exchange button and the push
	 * receiver depend on that.
	 */
	ApiClient httpHelper;

	String inviteCode;
	String inviteUrl;
	/**
	 * First set from user_config.exchange and then overwritten by each successful exchange reply.
	 */
	String exchangeUrl;
	String eventsUrl;

	String userId;

	/**
	 * Stays null until a reply carries a non-empty events_url, which is why every dismiss checks
	 * for null.
	 */
	Dialog eventsDialog;

	/**
	 * Always the WebView of the most recently created events dialog; EventsInterface reloads it.
	 */
	WebView eventsWebView;

	/**
	 * Shared by the first load and the push refresh, so both replies update the screen in the same
	 * way.
	 */
	MainInfosHandler mainInfosHandler = new MainInfosHandler(this);

	ArrayList<BrowserObject> browserObjects = new ArrayList<BrowserObject>();
	/**
	 * The anonymous TypeToken subclass keeps the generic element type, so Gson builds
	 * BrowserObject items instead of maps.
	 */
	Type browserObjectListType = new TypeToken<ArrayList<BrowserObject>>() {
	}.getType();

	/**
	 * 请求兑换的handler
	 */
	private Handler exchangeHandler = new Handler() {

		// A status c of 0 opens d.url in a browser and stores it in exchangeUrl; otherwise err.msg
		// is toasted. A failed reply without err throws, and handleMessage ignores the exception.
		private void delExchangeJsonString(String jsonString)
				throws JSONException {
			JSONObject jsonObject = new JSONObject(jsonString);
			int status;
			status = jsonObject.optInt("c");
			if (status == 0) {
				JSONObject dataObject = jsonObject.optJSONObject("d");
				exchangeUrl = dataObject.optString("url");
				UrlLauncher.openUrl(MainActivity.this, exchangeUrl);
			} else {
				JSONObject errObject = jsonObject.getJSONObject("err");
				String message = errObject.getString("msg");
				Toast.makeText(MainActivity.this, "" + message,
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void handleMessage(Message msg) {
			// 2001 carries the response body in obj and 3001 reports a failed request, the same
			// codes MainInfosHandler uses.
			switch (msg.what) {
			case 2001:// 响应数据
				// Dismissed before parsing, so the spinner clears even when the body does not
				// parse.
				loadingDialog.dismiss();
				try {
					delExchangeJsonString((String) msg.obj);
				} catch (JSONException e) {

				}
				break;
			case 3001:
				loadingDialog.dismiss();
				Toast.makeText(MainActivity.this, "网络不给力，请检查一下您的网络环境！",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * MainInfosHandler dismisses this loading dialog when it receives 2001 or 3001.
	 */
	private void loadMainInfos() {
		loadingDialog = DialogUtils.createLoadingDialog(this);
		loadingDialog.show();
		httpHelper = ApiClient.getInstance();
		StringRequest request = httpHelper.buildRequest(null,
				"http://lock.example/user/main_infos", mainInfosHandler);
		requestQueue.add(request);
	}

	private void initViews() {
		// Every button routes to onClick, which switches on the view id.
		findViewById(R.id.application_redeem_btn).setOnClickListener(this); // app
		findViewById(R.id.setting_btn).setOnClickListener(this); // setting
		findViewById(R.id.master_btn).setOnClickListener(this);// 赚取红包
		findViewById(R.id.disciple_btn).setOnClickListener(this);// 我徒弟
		findViewById(R.id.novice_card_btn).setOnClickListener(this);// novice
																	// card
		findViewById(R.id.dialog_btn_ok).setOnClickListener(this);// 兑换红包

		headImage = (ImageView) findViewById(R.id.head_pic_iv);
		balanceText = (TextView) findViewById(R.id.balance_tv);
		discipleText = (TextView) findViewById(2131427447);
		freezingText = (TextView) findViewById(2131427448);
		todayText = (TextView) findViewById(2131427446);
		inviteCodeText = (TextView) findViewById(R.id.invitation_code_tv);
		imageCycleView = (ImageCycleView) findViewById(R.id.slide_iv);

		// Shows the cached head picture right away; the main-info reply refreshes it later through
		// message 2002.
		loadHeadPic();
	}

	/**
	 * When the cached user's head URL is empty the view is left unchanged; otherwise the default
	 * head drawable serves as both the placeholder and the error image.
	 */
	final void loadHeadPic() {
		String urlString = UserCache.getUser().getHead_pics();
		if (!HtmlUtils.isEmpty(urlString)) {
			imageLoader = RequestManager.getInstance(this).getImageLoader();
			ImageLoader.ImageListener listener = ImageLoader
					.getImageListener(headImage,
							R.drawable.default_head_pic,
							R.drawable.default_head_pic);
			imageLoader.get(urlString, listener);
		}
	}

	/**
	 * 创建展示活动页面的弹框
	 */
	public Dialog createEventsDialog(Context context, String url) {
		View layout = LayoutInflater.from(context).inflate(
				R.layout.gonggao_layout, null);
		// Only this bottom_lly sub-view becomes the dialog's content, not the whole inflated
		// layout.
		RelativeLayout bottomLayout = (RelativeLayout) layout
				.findViewById(R.id.bottom_lly);
		eventsWebView = (WebView) layout.findViewById(R.id.gonggao_webview);
		eventsWebView.getSettings().setJavaScriptEnabled(true);
		eventsWebView.getSettings().setDefaultTextEncodingName("utf-8");
		eventsWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		eventsWebView.loadUrl(url);
		// Registered under the name lockscreen, so page script calls doSomething on this object.
		eventsWebView.addJavascriptInterface(new EventsInterface(this),
				"lockscreen");
		eventsWebView.setVisibility(View.VISIBLE);

		// Without a WebChromeClient the WebView does not show alert() dialogs; this override keeps
		// the default alert behaviour.
		eventsWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {

				return super.onJsAlert(view, url, message, result);
			}
		});

		Dialog dialog = new Dialog(context, R.style.full_screen_dialog);
		dialog.setContentView(bottomLayout);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.novice_card_btn:// 精进卡
			Intent intent = new Intent(this, NoviceTaskActivity.class);
			this.startActivity(intent);
			break;
		case R.id.disciple_btn:// 我徒弟
			intent = new Intent(this, ApprenticeActivity.class);
			this.startActivity(intent);
			break;
		case R.id.master_btn:// 赚取红包
			intent = new Intent(this, ZhuanTaskActivity.class);
			this.startActivity(intent);
			break;
		case R.id.application_redeem_btn:// app换红包
			intent = new Intent(this, AppDetailActivity.class);
			this.startActivity(intent);
			break;
		case R.id.setting_btn:// 设置按钮
			intent = new Intent(this, SettingActivity.class);
			this.startActivity(intent);
			break;
		case R.id.dialog_btn_ok: // 兑换红包
			// Reuses the dialog and httpHelper made in loadMainInfos; exchangeHandler dismisses
			// the dialog on either reply.
			loadingDialog.show();
			StringRequest request = httpHelper.buildRequest(null,
					"http://lock.example/exchange", exchangeHandler);
			requestQueue.add(request);
			break;
		case R.id.quit_dialog_ok_btn: // 确定退出app弹框确定按钮
			if (exitDialog != null) {
				exitDialog.dismiss();
			}
			// Ends only this activity; the ScreenLockerService started in onCreate is not stopped
			// here.
			finish();
			break;
		case R.id.quit_dialog_cancel_btn: // 确定退出app弹框取消按钮
			if (exitDialog != null) {
				exitDialog.dismiss();
			}
			break;
		case R.id.dialog_webview_close_btn:// 关闭活动webview弹框按钮
			if (eventsDialog != null) {
				eventsDialog.dismiss();
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		requestQueue = RequestManager.getInstance(this).getRequestQueue();

		// Read before loadMainInfos so isAliasSet is ready when MainInfosHandler decides whether
		// to register the alias.
		userPrefs = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		isAliasSet = userPrefs.getBoolean("isSetAlias", false);

		UmengUpdateAgent.update(this);
		// The reply is handled on the main thread after onCreate returns, so the views found by
		// initViews below exist when the handler runs.
		loadMainInfos();

		Intent intent = new Intent(this, ScreenLockerService.class);
		startService(intent);

		IntentFilter filter;
		filter = new IntentFilter("usericon.broadcast.action");
		// Repeating the constructor's action adds nothing, because IntentFilter ignores duplicate
		// actions.
		filter.addAction("usericon.broadcast.action");
		filter.addAction("jpush.notification.broadcast.action");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(userIconReceiver, filter);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the banner timer here as well, in case onPause did not leave it stopped.
		imageCycleView.stopCycle();
		unregisterReceiver(userIconReceiver);

		DiyOfferWallManager.getInstance(this).onAppExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A confirm dialog asks before quitting; the actual finish happens in onClick through
		// quit_dialog_ok_btn.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitDialog = new ConfirmDialog(this, R.style.dialog,
					"是否退出应用？");
			exitDialog.show();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Banner cycling runs only between onResume and onPause.
		imageCycleView.stopCycle();
		AnalyticsHelper.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		imageCycleView.startCycle();
		AnalyticsHelper.onResume(this);
	}

	ImageCycleListener imageCycleListener = new ImageCycleListener() {

		@Override
		public void displayImage(String imageUrl, ImageView imageView) {
			// Uses the shared Volley ImageLoader, with default_image as the placeholder.
			imageLoader = RequestManager.getInstance(MainActivity.this)
					.getImageLoader();
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					imageView, R.drawable.default_image, 2130837621);

			imageLoader.get(imageUrl, listener); // 展示图片
		}

		@Override
		public void onImageClick(int position, View imageView) {
			Intent intent = null;
			intent = new Intent(MainActivity.this, BrowserActivity.class);
			// Depends on imageUrls having been built in step with browserObjects, so position
			// picks the matching item.
			intent.putExtra("browser_object", browserObjects.get(position));
			MainActivity.this.startActivity(intent);
		}
	};

	BroadcastReceiver userIconReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("jpush.notification.broadcast.action".equals(intent
					.getAction())) {
				// This refresh shows no loading dialog, so the handler's dismiss has no effect
				// when it already closed.
				StringRequest request = httpHelper.buildRequest(null,
						"http://lock.example/user/main_infos",
						mainInfosHandler);
				requestQueue.add(request);
			} else if ("usericon.broadcast.action".equals(intent
					.getAction())) {
				loadHeadPic();
			}
		}
	};

	/**
	 * Read from prefs once in onCreate; gotResult later writes the preference but does not change
	 * this field.
	 */
	boolean isAliasSet;

	SharedPreferences userPrefs;

	/**
	 * 设置推送别名的handler
	 */
	final Handler delayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// obj holds the alias string, which is the user's phone number when sent from
			// MainInfosHandler.
			case 1001:
				JPushInterface.setAlias(MainActivity.this, (String) msg.obj,
						aliasCallback);
				break;
			}
		}
	};

	final TagAliasCallback aliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 stores the flag, 6002 resends message 1001 with the same alias after 60 *
			// 1000 = 60000 ms, and every other code is dropped without a retry.
			switch (code) {
			case 0:
				SharedPreferences.Editor editor = userPrefs.edit();
				editor.putBoolean("isSetAlias", true);
				// commit writes the flag synchronously, so the next launch reads true and skips
				// registration.
				editor.commit();
				break;
			case 6002:
				delayHandler.sendMessageDelayed(
						delayHandler.obtainMessage(1001, alias), 60 * 1000);
				break;
			default:
				break;
			}
		}
	};

}
