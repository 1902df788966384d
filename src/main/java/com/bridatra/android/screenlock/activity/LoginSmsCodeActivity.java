/*
 * Runs the second step of login. It requests an SMS code for the phone passed in the intent,
 * watches the SMS content provider to fill the code box, then posts phone, password, code and
 * device id to bind the device. The two requests have separate handlers: sendCodeHandler takes the
 * code request's reply and bindHandler takes the bind reply. The countdown text also works as a
 * resend button: each tap sends a new code request and restarts the shared timer. The SMS observer
 * registered in onCreate is removed in onDestroy.
 */
package com.bridatra.android.screenlock.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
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

public class LoginSmsCodeActivity extends NoTitleActivity implements
		View.OnClickListener {

	private Handler bindHandler = new LoginSmsCodeHandler(this);
	private Handler sendCodeHandler = new LoginSendCodeHandler(this);
	private EditText smsCodeInput;
	Dialog loadingDialog;
	private String phone, smsCode, password;
	private SmsCountDownTimer countDownTimer;
	private TextView countdownText;
	private RequestQueue requestQueue;
	private SmsCodeObserver smsObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_sms_code);

		initViews();
		// The extras must be read before requestSmsCode below, since it puts phone into the
		// request. initViews must run first too, so that countdownText and smsCodeInput exist for
		// the timer and the observer.
		phone = getIntent().getStringExtra("phone");
		password = getIntent().getStringExtra("password");
		requestQueue = VolleyManager.getInstance(this).getRequestQueue();

		requestSmsCode();
		smsObserver = new SmsCodeObserver(this, new Handler(),
				smsCodeInput);
		// notifyForDescendants is true, so changes under any sub-URI of the SMS provider also
		// reach the observer.
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsObserver);
	}

	private void requestSmsCode() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		// Each screen sends its own type value to this endpoint; this one sends 3.
		params.put("type", "3");
		Request<?> request = RequestFactory.getInstance().newPostRequest(
				params, "http://api.example/user/smscode", sendCodeHandler);
		requestQueue.add(request);
		// The timer is built once and then reused, so repeated taps call start on the same
		// instance instead of creating new timers.
		if (countDownTimer == null) {
			countDownTimer = new SmsCountDownTimer(100000L, 1000L, countdownText);
		}
		countDownTimer.start();
	}

	private void initViews() {
		findViewById(R.id.login_sms_back).setOnClickListener(this);
		findViewById(R.id.bind_now).setOnClickListener(this);
		findViewById(R.id.countdown_text).setOnClickListener(this);
		smsCodeInput = (EditText) findViewById(R.id.sms_code);
		countdownText = (TextView) findViewById(R.id.countdown_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_sms_back:
			finish();
			break;
		case R.id.bind_now:
			bindDevice();
			break;
		case R.id.countdown_text:
			requestSmsCode();
			break;
		default:
			break;
		}
	}

	private void bindDevice() {
		smsCode = smsCodeInput.getText().toString().trim();
		// Only emptiness is checked here. The code's format and length are left to the server.
		if (StringUtils.isEmpty(smsCode)) {
			Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
		} else {
			loadingDialog = QrDialogs.createBlankDialog(this);
			loadingDialog.show();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("password", password);
			params.put("smscode", smsCode);
			// Phone and password are the intent extras read in onCreate, not values re-entered on
			// this screen.
			params.put("imei", DeviceInfo.getDeviceId());
			Request<?> request = RequestFactory.getInstance().newPostRequest(
					params, "https://api.example/bind_device", bindHandler);
			requestQueue.add(request);
		}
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
		// Unregistered before super.onDestroy so the provider stops notifying an observer built
		// around a destroyed activity. Without this it would keep receiving changes and keep the
		// activity reachable.
		getContentResolver().unregisterContentObserver(smsObserver);
		super.onDestroy();
	}
}
