/*
 * Collects a phone number and password, checks them on the device, and posts them as a login
 * request whose response goes to a LoginHandler built around this activity. The request is queued
 * only if three checks pass, in this order: the phone is non-empty, the password is non-empty, and
 * the phone passes StringUtils.isValidPhone. The phone and password captured at login are reused
 * when confirm_bind is clicked, which forwards both to LoginSmsCodeActivity.
 */
package com.bridatra.android.screenlock.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bridatra.android.screenlock.NoTitleActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.support.AnalyticsHelper;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.support.StringUtils;
import com.bridatra.android.screenlock.util.store.QrDialogs;
import com.bridatra.android.screenlock.util.store.VolleyManager;
import com.bridatra.android.screenlock.view.ConfirmDialog;

import java.util.HashMap;

public class LoginActivity extends NoTitleActivity implements View.OnClickListener {

	/**
	 * Passed to RequestFactory as the callback target for the login request's response.
	 */
	private Handler handler = new LoginHandler(this);
	private EditText phoneInput;
	EditText passwordInput;
	private CheckBox showPasswordCheckBox;
	/**
	 * Set on each login() call from the trimmed input. confirm_bind forwards these stored values,
	 * not whatever the fields hold at click time.
	 */
	String phone, password;
	/**
	 * Never assigned in this class, so both confirm cases in onClick do nothing while it is null.
	 */
	ConfirmDialog confirmDialog;
	Dialog loadingDialog;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		requestQueue = VolleyManager.getInstance(this).getRequestQueue();
		initViews();
	}

	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.login_num);
		passwordInput = (EditText) findViewById(R.id.login_password);

		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.login_back).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);

		showPasswordCheckBox = (CheckBox) findViewById(R.id.show_psw);
		showPasswordCheckBox
				.setOnCheckedChangeListener(new LoginPasswordVisibilityListener(
						this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
		case R.id.login:
			login();
			break;
		case R.id.register:
			startActivity(new Intent(this, ResetPasswordActivity.class));
			break;
		case R.id.confirm_dialog_submit:
			if (confirmDialog != null) {
				confirmDialog.dismiss();
			}
			break;
		case R.id.confirm_bind:
			if (confirmDialog != null) {
				confirmDialog.dismiss();
				Intent intent = new Intent(this, LoginSmsCodeActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("password", password);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	private void login() {
		// Both values are trimmed, so input made only of spaces counts as empty in the checks
		// below.
		phone = phoneInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			Toast.makeText(this, "请输入您的手机号码！", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.isValidPhone(phone)) {
			Toast.makeText(this, "请填写正确的手机号码！", Toast.LENGTH_SHORT).show();
		} else {
			// A new dialog is built on every valid attempt and kept in a package-visible field.
			// This class never dismisses it.
			loadingDialog = QrDialogs.createBlankDialog(this);
			loadingDialog.show();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("password", password);
			Request<?> request = RequestFactory.getInstance().newPostRequest(
					params, "https://api.example/user/login", handler);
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
}
