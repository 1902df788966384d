/*
 * Loads the page whose URL arrives in the "url" intent extra into a JavaScript-enabled
 * ProgressWebView, routed through ExchangeWebViewClient, with the screen fixed in portrait. The
 * back key first steps back through the web view's history. It falls through to normal back
 * handling only once that history is empty.
 */
package com.bridatra.android.screenlock.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.helper.AnalyticsHelper;
import com.bridatra.android.screenlock.util.ExchangeWebViewClient;
import com.bridatra.android.screenlock.view.ProgressWebView;

/**
 * 兑换流程
 */
public class ExchangeActivity extends CreditActivity implements View.OnClickListener {

	private ProgressWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the orientation for this screen only.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_exchange);
		((TextView) findViewById(R.id.title)).setText(getString(R.string.exchange));
		findViewById(R.id.left_back_btn).setOnClickListener(this);
		
		webView = (ProgressWebView) findViewById(R.id.credit_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new ExchangeWebViewClient());

		// currentUrl is inherited from CreditActivity. Only a missing extra is rejected, and the
		// throw ends the activity during onCreate. An empty string is still loaded.
		currentUrl = getIntent().getStringExtra("url");
		if (currentUrl == null)
			throw new RuntimeException("url can't be blank");
		webView.loadUrl(currentUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar's back button closes the activity outright, skipping the web history that
		// the hardware back key walks.
		case R.id.left_back_btn:
			finish();
			break;
	
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the web view has history, back navigates within it and the event is not passed to
		// super, so the activity stays open; otherwise super handles the key.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}
}
