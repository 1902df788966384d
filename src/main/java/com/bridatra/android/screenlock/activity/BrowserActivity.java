/*
 * Shows a web page described by a BrowserObject passed in the intent, with a title bar, an
 * optional share button and a back button. onCreate reads the object, fills the title bar, sets up
 * the WebView with JavaScript, DOM storage and a JavaScript bridge, then loads the object's
 * website. If the extra is missing or of another type, onCreate returns right after setting the
 * layout and leaves the WebView field null, a case that onKeyDown allows for. Sharing goes through
 * the share SDK dialog and only runs while a user session exists.
 */
package com.bridatra.android.screenlock.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.bridatra.android.screenlock.NoTitleActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.util.store.UserSession;
import com.bridatra.android.screenlock.view.ProgressWebView;

public class BrowserActivity extends NoTitleActivity implements
		View.OnClickListener {

	private TextView titleView;
	private TextView shareButton;
	private ProgressWebView webView;

	/** 浏览器对象 */
	BrowserObject browserObject;
	private String url;

	/**
	 * Intent extra key under which the caller must put a serializable BrowserObject.
	 */
	private String extraKey = "browser_object";

	/** 初始化标题栏 */
	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.title_text);
		shareButton = (TextView) findViewById(R.id.action_button);
		titleView.setText(browserObject.getTitle());
		// The share button only gets a click listener and becomes visible when the object allows
		// sharing; otherwise its clicks never reach onClick.
		if (browserObject.isIs_can_share()) {
			shareButton.setText("分享");
			shareButton.setOnClickListener(this);
			shareButton.setVisibility(View.VISIBLE);
		}

		findViewById(R.id.back_button).setOnClickListener(this);

	}

	private void initWebView() {
		webView = (ProgressWebView) findViewById(R.id.browser_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setAllowFileAccessFromFileURLs(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setDomStorageEnabled(true);

		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setDownloadListener(new BrowserDownloadListener(this));

		// Page scripts reach BrowserActivity$EventsInterface through the JavaScript object named
		// lockscreen, which lets them close this activity.
		webView.addJavascriptInterface(new BrowserActivity$EventsInterface(this), "lockscreen");
	}

	Handler handler = new BrowserShareHandler(this);

	/** 显示分享页面 */
	private void showShareDialog(String title, String desc, String website,
			String imageUrl) {
		/** 初始化分享SDK */
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.icon,
				getString(R.string.share_notification));
		oks.setTitle(title);
		// The shared text is the description followed directly by the link with no separator
		// between them.
		oks.setText(desc + website);
		oks.setUrl(website);
		oks.setTitleUrl(website);
		oks.setSiteUrl(website);

		oks.setImageUrl(imageUrl);
		// 设置分享监听
		oks.setCallback(new BrowserShareListener(this));
		// 隐藏微信平台
		oks.addHiddenPlatform(Wechat.NAME);
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 分享
	 * 
	 * @param website
	 *            分享的链接
	 * @param imageUrl
	 *            分享的图片。
	 */
	public void share(String title, String desc, String website,
			String imageUrl) {
		showShareDialog(title, desc, website, imageUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.action_button:
			// Without a logged-in user only a toast is shown and no share dialog opens.
			if (UserSession.getUser() == null)
				Toast.makeText(this, "抱歉，当前无法分享.....", Toast.LENGTH_SHORT).show();
			else
				share(browserObject.getTitle(), browserObject.getDesc(),
						browserObject.getWebsite(), browserObject.getImage_url());
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_browser);
		Object obj = getIntent().getSerializableExtra(extraKey);
		// On a missing or wrong-typed extra, initTitleBar and initWebView never run and webView
		// stays null.
		if (obj == null || !(obj instanceof BrowserObject))
			return;
		browserObject = (BrowserObject) obj;
		url = browserObject.getWebsite();
		initTitleBar();
		initWebView();
		webView.loadUrl(url);
	}

	// 绑定返回键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history; the default handling, which can close
		// the activity, runs only when there is no page to go back to or no WebView was set up.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
