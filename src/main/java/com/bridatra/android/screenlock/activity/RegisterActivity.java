/*
 * Handles the first registration step. The user must type the digits shown in a CheckView before
 * the phone number is checked and an SMS code request is posted. refreshCheckCode generates the
 * random digits and pushes them to the view, and onClick compares the typed text against the same
 * array. The code request's response goes to RegisterHandler; the loading dialog is built here but
 * this class never shows it.
 */
package com.bridatra.android.screenlock.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bridatra.android.screenlock.NoTitleActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.support.AnalyticsHelper;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.support.StringUtils;
import com.bridatra.android.screenlock.util.store.PinUtils;
import com.bridatra.android.screenlock.util.store.QrDialogs;
import com.bridatra.android.screenlock.util.store.VolleyManager;
import com.bridatra.android.screenlock.view.CheckView;

import java.util.HashMap;

public class RegisterActivity extends NoTitleActivity implements View.OnClickListener {

	private CheckView checkView;
	private EditText verifyCodeInput;
	private EditText phoneInput;
	Dialog loadingDialog;
	/**
	 * Null until refreshCheckCode runs. onCreate calls it last, so a check array exists before the
	 * first click.
	 */
	private int[] checkNum = null;
	String phone;
	private Handler handler = new RegisterHandler(this);
	private RequestQueue requestQueue;
	private RequestFactory apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		loadingDialog = QrDialogs.createBlankDialog(this);
		requestQueue = VolleyManager.getInstance(this).getRequestQueue();
		apiClient = RequestFactory.getInstance();
		checkView = (CheckView) this.findViewById(R.id.checkView);
		verifyCodeInput = (EditText) this.findViewById(R.id.item_ui_img_code);
		phoneInput = (EditText) this.findViewById(R.id.ui_login);
		findViewById(R.id.register_now).setOnClickListener(this);
		findViewById(R.id.register_back).setOnClickListener(this);
		refreshCheckCode();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_now:
			// Not trimmed, unlike the phone, so any spaces around the digits reach isPinMatch as
			// typed.
			String verifyCode = verifyCodeInput.getText().toString();
			// The picture code is checked before the phone, so a wrong code blocks the request
			// even for a valid number.
			if (!PinUtils.isPinMatch(verifyCode, checkNum)) {
				Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			phone = phoneInput.getText().toString().trim();
			if (StringUtils.isValidPhone(phone)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("phone", phone);
				// Type 1 for this screen; other screens send different type values to the same
				// endpoint.
				params.put("type", "1");
				Request<?> request = apiClient.newPostRequest(params, "http://api.example/user/smscode",
						handler);
				requestQueue.add(request);
			} else {
				Toast.makeText(this, getString(R.string.phone_num_format_false),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.register_back:
			// Opens LoginActivity without finishing this one, so this screen stays on the back
			// stack.
			startActivity(new Intent(this, LoginActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新验证码
	 */
	public void refreshCheckCode() {
		// The new array replaces the old one, so the previously shown digits stop matching at
		// once.
		checkNum = PinUtils.randomDigits();
		checkView.setCheckNum(checkNum);
		checkView.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
