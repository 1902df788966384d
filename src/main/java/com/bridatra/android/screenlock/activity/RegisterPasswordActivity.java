/*
 * Handles the second registration step for the phone passed in the intent: the user sets a
 * password and enters the SMS code, then a sign-up request is posted. A separate step layout adds
 * a UIC check. Each request has its own handler: signUpHandler for sign-up, sendCodeHandler for
 * code resends and uicHandler for UIC checks. The countdown starts in onCreate without any code
 * request from this class, and tapping the countdown text resends. An SMS observer fills the code
 * field and is removed in onDestroy, and back moves from the second layout to the first before it
 * closes the screen.
 */
package com.bridatra.android.screenlock.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bridatra.android.screenlock.NoTitleActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.support.AnalyticsHelper;
import com.bridatra.android.screenlock.support.DeviceInfo;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.support.SmsCodeObserver;
import com.bridatra.android.screenlock.support.StringUtils;
import com.bridatra.android.screenlock.util.store.QrDialogs;
import com.bridatra.android.screenlock.util.store.VolleyManager;
import com.bridatra.android.screenlock.view.SmsCountDownTimer;

import java.util.HashMap;

public class RegisterPasswordActivity extends NoTitleActivity implements
		View.OnClickListener {

	private Handler signUpHandler = new RegisterPasswordHandler(this);
	private Handler sendCodeHandler = new RegisterCodeHandler(this);
	private Handler uicHandler = new RegisterPasswordInfoHandler(this);
	private EditText passwordInput;
	private EditText smsCodeInput;
	Dialog loadingDialog;
	String phone, password;
	private String smsCode;
	private RequestQueue requestQueue;
	private RequestFactory apiClient;
	private SmsCodeObserver smsObserver;
	private SmsCountDownTimer countDownTimer;
	private TextView countdownText;
	private TextView submitButton;
	private TextView verifyUicButton;
	private TextView skip12306Button;
	private ImageView backButton;
	private TextView titleText;
	/**
	 * Which of these two layouts is visible decides what goBack does.
	 */
	LinearLayout firstStepLayout;
	LinearLayout secondStepLayout;
	EditText uicInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_password);

		phone = getIntent().getStringExtra("phone");

		loadingDialog = QrDialogs.createBlankDialog(this);
		requestQueue = VolleyManager.getInstance(this).getRequestQueue();
		apiClient = RequestFactory.getInstance();

		firstStepLayout = (LinearLayout) findViewById(R.id.first_step_layout);
		secondStepLayout = (LinearLayout) findViewById(R.id.second_step_layout);
		passwordInput = (EditText) findViewById(R.id.sms_password);
		smsCodeInput = (EditText) findViewById(R.id.register_sms_code);
		backButton = (ImageView) findViewById(R.id.register_psw_back);
		titleText = (TextView) findViewById(R.id.register_psw_title);
		submitButton = (TextView) findViewById(R.id.submit_password);
		countdownText = (TextView) findViewById(R.id.register_countdown_text);

		uicInput = (EditText) findViewById(R.id.uic_input);
		verifyUicButton = (TextView) findViewById(R.id.verify_uic_button);
		skip12306Button = (TextView) findViewById(R.id.skip_12306);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		countdownText.setOnClickListener(this);
		verifyUicButton.setOnClickListener(this);
		skip12306Button.setOnClickListener(this);

		// The field is always null at this point in onCreate, so this builds the timer;
		// requestSmsCode reuses the same instance later.
		if (countDownTimer == null) {
			countDownTimer = new SmsCountDownTimer(100000L, 1000L, countdownText);
		}
		countDownTimer.start();

		smsObserver = new SmsCodeObserver(this, new Handler(),
				smsCodeInput);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsObserver);
	}

	private void requestSmsCode() {
		// The loading dialog is shown for resends too. This class never dismisses it.
		loadingDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		// Type 2 for this screen.
		params.put("type", "2");
		Request<?> request = apiClient.newPostRequest(params,
				"http://api.example/user/smscode", sendCodeHandler);
		requestQueue.add(request);
		if (countDownTimer == null) {
			countDownTimer = new SmsCountDownTimer(100000L, 1000L, countdownText);
		}
		countDownTimer.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_psw_back:
			goBack();
			break;
		case R.id.submit_password:
			register();
			break;
		case R.id.register_countdown_text:
			requestSmsCode();
			break;
		case R.id.verify_uic_button:
			// Only emptiness is checked, with no trim, so a UIC made of spaces is still sent.
			String uic = uicInput.getText().toString();
			if (!TextUtils.isEmpty(uic)) {
				verifyUic(uic);
			}
			break;
		case R.id.skip_12306:
			// The skip button sends the fixed value 12306 through the same request and handler as
			// a typed UIC.
			verifyUic("12306");
			break;
		default:
			break;
		}
	}

	private void register() {
		// The code is not trimmed while the password is, so spaces around the code are sent as
		// typed.
		smsCode = smsCodeInput.getText().toString();
		password = passwordInput.getText().toString().trim();
		if (StringUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6 || password.length() > 12) {
			Toast.makeText(this, "新密码长度必须为6到12位！", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(smsCode)) {
			Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			loadingDialog.show();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("password", password);
			params.put("smscode", smsCode);
			// The channel value is read through DeviceInfo.getMetaData under the key
			// UMENG_CHANNEL.
			params.put("channel", DeviceInfo.getMetaData("UMENG_CHANNEL"));
			Request<?> request = apiClient.newPostRequest(params,
					"https://api.example/user/sign", signUpHandler);
			requestQueue.add(request);
		}

	}

	private void goBack() {
		// If neither layout is visible, the tap does nothing.
		if (firstStepLayout.getVisibility() == View.VISIBLE) {
			finish();
		} else {
			if (secondStepLayout.getVisibility() == View.VISIBLE) {
				firstStepLayout.setVisibility(View.VISIBLE);
				secondStepLayout.setVisibility(View.GONE);
			}
		}
	}

	private void verifyUic(String uic) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("uic", uic);
		Request<?> request = apiClient.newPostRequest(params,
				"http://api.example/user/uic", uicHandler);
		requestQueue.add(request);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so the SMS provider stops notifying an observer tied to a
		// finished activity.
		getContentResolver().unregisterContentObserver(smsObserver);
		super.onDestroy();
	}

}
