/*
 * Runs a multi-step password reset: the user enters a phone number and requests an SMS code,
 * submits the code for checking, then enters a new password twice, and the password is posted
 * along with the phone and code. Each step is a LinearLayout, and the visibility of those layouts
 * marks which step is on screen; goBack and the back key move between steps by switching them.
 * Every network call is a POST built by RequestFactory and added to the shared Volley queue, and
 * each kind of call reports to its own Handler bound to this activity. An SMS content observer is
 * given the code field in onCreate and is unregistered in onDestroy.
 */
package com.bridatra.android.screenlock.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.NoTitleActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.support.AnalyticsHelper;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.support.SmsCodeObserver;
import com.bridatra.android.screenlock.support.StringUtils;
import com.bridatra.android.screenlock.util.store.UserSession;
import com.bridatra.android.screenlock.util.store.VolleyManager;
import com.bridatra.android.screenlock.view.SmsCountDownTimer;

import java.util.HashMap;

public class ResetPasswordActivity extends NoTitleActivity implements
		View.OnClickListener {

	private EditText phoneEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private EditText smsCodeEdit;

	private String phone;
	private String newPassword;
	private String confirmPassword;
	private String smsCode;

	LinearLayout stepOneLayout;
	LinearLayout stepTwoLayout;
	LinearLayout stepThreeLayout;
	LinearLayout stepFourLayout;

	private RequestFactory apiHelper;

	private RequestQueue requestQueue;

	private TextView sendCodeButton;
	private SmsCountDownTimer countDownTimer;
	private SmsCodeObserver smsListener;

	/**
	 * Each handler receives the response to exactly one request: this one for sendSmsCode,
	 * checkCodeHandler for checkSmsCode and resetPasswordHandler for submitNewPassword.
	 */
	private Handler sendCodeHandler = new ResetCodeHandler(this);

	private Handler checkCodeHandler = new ResetVerifyHandler(this);

	private Handler resetPasswordHandler = new ResetStepHandler(this);

	/**
	 * Visibility is read before anything changes, so both checks below test the old state. If step
	 * one is showing, the activity closes. If step two is showing, it goes back to step one. If
	 * step three is showing, it goes back to step two and also shows step four. If only step four
	 * is visible, nothing changes.
	 */
	private void goBack() {
		int stepOne = stepOneLayout.getVisibility();
		int stepTwo = stepTwoLayout.getVisibility();
		int stepThree = stepThreeLayout.getVisibility();

		if (stepOne == View.VISIBLE) {
			finish();
		} else {

			if (stepTwo == View.VISIBLE) {

				stepOneLayout.setVisibility(View.VISIBLE);

				stepTwoLayout.setVisibility(View.GONE);
				stepThreeLayout.setVisibility(View.GONE);

			}
			if (stepThree == View.VISIBLE) {

				stepOneLayout.setVisibility(View.GONE);

				stepTwoLayout.setVisibility(View.VISIBLE);
				stepThreeLayout.setVisibility(View.GONE);
				stepFourLayout.setVisibility(View.VISIBLE);

			}
		}

	}

	/**
	 * Reads the phone from the field again instead of reusing the value sendSmsCode stored, so an
	 * edited number is the one checked. An empty or invalid phone, or an empty code, shows a toast
	 * and sends nothing. The phone and smsCode stored here are the ones submitNewPassword posts
	 * later.
	 */
	private void checkSmsCode() {
		this.phone = phoneEdit.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {

			Toast.makeText(ResetPasswordActivity.this, "请输入您的手机号码！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtils.isValidPhone(phone)) {
			Toast.makeText(ResetPasswordActivity.this, "请填写正确的手机号码！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		this.smsCode = smsCodeEdit.getText().toString().trim();
		if (StringUtils.isEmpty(smsCode)) {
			Toast.makeText(ResetPasswordActivity.this, "请填写验证码！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("sms_code", smsCode);
		StringRequest request = this.apiHelper
				.newPostRequest(params,
						"https://api.lockscreen.example/user/check_smscode",
						this.checkCodeHandler);
		requestQueue.add(request);
	}

	/**
	 * Both inputs are trimmed before they are checked, so surrounding spaces don't count toward
	 * the six-character minimum; "  abc12 " trims to 5 characters and is rejected.
	 * submitNewPassword runs only when both inputs are non-empty, at least 6 characters long and
	 * equal.
	 */
	private void validatePasswords() {
		newPassword = newPasswordEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();
		if (StringUtils.isEmpty(newPassword)
				|| StringUtils.isEmpty(confirmPassword)) {
			Toast.makeText(ResetPasswordActivity.this, "密码不能为空！",
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (newPassword.length() < 6 || confirmPassword.length() < 6) {
			Toast.makeText(ResetPasswordActivity.this, "密码长度不能小于6位！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!newPassword.equals(confirmPassword)) {
			Toast.makeText(ResetPasswordActivity.this, "两次密码不一致！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		submitNewPassword();
	}

	private void sendSmsCode() {
		this.phone = phoneEdit.getText().toString().trim();
		// 数据有效性检测
		if (StringUtils.isEmpty(phone)) {
			Toast.makeText(ResetPasswordActivity.this, "手机号码不能为空！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// A number shorter than 11 characters stops here; 11 or more characters go on to the
		// format check.
		if(phone.length()<11){
			Toast.makeText(ResetPasswordActivity.this, "手机号码长度不对！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// only warns; the code is still requested
		if (!StringUtils.isValidPhone(phone)) {
			Toast.makeText(ResetPasswordActivity.this, "请填写正确的手机号码！",
					Toast.LENGTH_SHORT).show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		StringRequest request = this.apiHelper
				.newPostRequest(params,
						"https://api.lockscreen.example/user/lostpwdcode",
						this.sendCodeHandler);
		requestQueue.add(request);
		// The timer is created once, with a 100000 ms span and a 1000 ms tick on the send button,
		// and is reused afterwards. It restarts on every send, right after the request is queued
		// rather than when the response arrives.
		if (countDownTimer == null) {
			countDownTimer = new SmsCountDownTimer(100000, 1000, sendCodeButton);
		}
		countDownTimer.start();
	}

	/**
	 * Reads the stored fields, not the inputs, so checkSmsCode must have set phone and smsCode and
	 * validatePasswords must have set newPassword before this runs.
	 */
	private void submitNewPassword() {
		/* 提交新密码 */

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("new_password", newPassword);
		params.put("sms_code", smsCode);
		StringRequest request = this.apiHelper
				.newPostRequest(params,
						"https://api.lockscreen.example/user/lostpwd",
						this.resetPasswordHandler);
		requestQueue.add(request);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.goback_layout:
			// 返回上一步
			goBack();

			break;
		case R.id.send_code_button:
			sendSmsCode();
			break;
		case R.id.submit_next_step:
			checkSmsCode();
			break;

		case R.id.submit_next_step2:
			validatePasswords();
			break;
		// Copies the phone and new password into the session user, creating a User if the session
		// has none, saves it, and then opens login. CLEAR_TASK together with NEW_TASK removes this
		// activity and everything before it from the task.
		case R.id.submit_txt:
			User user = UserSession.getUser();
			if (user == null) {
				user = new User();
			}
			user.setPhone(phone);
			user.setPassword(newPassword);
			UserSession.saveUser(user);
			Intent intent = new Intent(ResetPasswordActivity.this,LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		this.apiHelper = RequestFactory.getInstance();
		this.requestQueue = VolleyManager.getInstance(this).getRequestQueue();
		stepThreeLayout = (LinearLayout) findViewById(R.id.step_three);
		stepOneLayout = (LinearLayout) findViewById(R.id.step_one);
		stepTwoLayout = (LinearLayout) findViewById(R.id.step_two);
		stepFourLayout = (LinearLayout) findViewById(R.id.step_four);
		this.phoneEdit = (EditText) findViewById(R.id.phone_edit);
		this.newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
		this.confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);
		this.smsCodeEdit = (EditText) findViewById(R.id.txt_sms_code);
		this.sendCodeButton = (TextView) findViewById(R.id.send_code_button);
		this.sendCodeButton.setOnClickListener(this);
		findViewById(R.id.submit_next_step).setOnClickListener(this);
		findViewById(R.id.submit_next_step2).setOnClickListener(this);
		findViewById(R.id.submit_txt).setOnClickListener(this);
		findViewById(R.id.goback_layout).setOnClickListener(this);

		// The observer is registered on the SMS content URI with descendants included (true); the
		// registration is undone in onDestroy.
		smsListener = new SmsCodeObserver(this, new Handler(),
				smsCodeEdit);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press (repeat count 0) steps back, so holding the key
		// does not skip several steps.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) { // 按下的如果是BACK，同时没有重复
			// 返回上一步
			goBack();
		}
		return false;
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

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(smsListener);
		super.onDestroy();
	}

}
