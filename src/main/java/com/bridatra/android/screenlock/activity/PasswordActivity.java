/*
 * Changes the signed-in user's password. The phone and current password come from UserSession when
 * the screen opens, the three inputs are checked on the device, and only then is a change request
 * posted with PasswordHandler as its callback. The typed old password is compared against the
 * session copy before the server sees it. The new password is kept in newPassword while the
 * request is in flight.
 */
package com.bridatra.android.screenlock.activity;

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
import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.support.AnalyticsHelper;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.support.StringUtils;
import com.bridatra.android.screenlock.util.store.UserSession;
import com.bridatra.android.screenlock.util.store.VolleyManager;

import java.util.HashMap;

public class PasswordActivity extends NoTitleActivity implements View.OnClickListener {

	private Handler handler = new PasswordHandler(this);
	private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
	private RequestQueue requestQueue;
	private String phone;
	private String oldPassword;
	/** The new password sent, saved for the user once the server takes it. */
	String newPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);

		requestQueue = VolleyManager.getInstance(this).getRequestQueue();
		// UserSession.getUser() must return a user here. phone and oldPassword are read once and
		// not refreshed if the session changes while the screen is open.
		User user = UserSession.getUser();
		phone = user.getPhone();
		oldPassword = user.getPassword();

		((TextView) findViewById(R.id.main_title_text))
				.setText(getString(R.string.setting_change_password));
		findViewById(R.id.main_back).setOnClickListener(this);
		findViewById(R.id.change_psw).setOnClickListener(this);
		((TextView) findViewById(R.id.change_phone)).setText(phone);
		oldPasswordInput = (EditText) findViewById(R.id.ui_login_pwd);
		newPasswordInput = (EditText) findViewById(R.id.ui_new_login_pwd);
		confirmPasswordInput = (EditText) findViewById(R.id.ui_confirm_pwd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_back:
			finish();
			break;
		case R.id.change_psw:
			// All three inputs are trimmed, so a password typed with leading or trailing spaces is
			// checked and sent without them.
			String oldPassInput = oldPasswordInput.getText().toString().trim();
			String newPassInput = newPasswordInput.getText().toString().trim();
			String confirmPassInput = confirmPasswordInput.getText().toString()
					.trim();
			validateAndChangePassword(oldPassInput, newPassInput,
					confirmPassInput);
			break;
		default:
			break;
		}
	}

	private void validateAndChangePassword(String oldPassInput,
			String newPassInput, String confirmPassInput) {
		// Checks run in a fixed order and stop at the first failure: any empty field, old password
		// not matching the session copy, new length outside 6 to 12, confirmation not matching,
		// then new equal to old.
		if (StringUtils.isEmpty(newPassInput)
				|| StringUtils.isEmpty(oldPassInput)
				|| StringUtils.isEmpty(confirmPassInput)) {
			Toast.makeText(this, "请输入您的手机号码！", Toast.LENGTH_SHORT).show();
		} else {
			if (!oldPassword.equals(oldPassInput)) {
				Toast.makeText(this, "原密码输入错误，请重新输入！", Toast.LENGTH_SHORT)
						.show();
			} else if (newPassInput.length() < 6 || newPassInput.length() > 12) {
				Toast.makeText(this, "新密码长度必须为6到12位！", Toast.LENGTH_SHORT)
						.show();
			} else if (!newPassInput.equals(confirmPassInput)) {
				Toast.makeText(this, getString(R.string.password_not_same),
						Toast.LENGTH_SHORT).show();
			} else if (oldPassInput.equals(newPassInput)) {
				Toast.makeText(this, getString(R.string.new_password_same),
						Toast.LENGTH_SHORT).show();
			} else {
				changePassword(oldPassInput, newPassInput);
			}
		}
	}

	private void changePassword(String oldPassInput, String newPassInput) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("old_password", oldPassInput);
		params.put("new_password", newPassInput);
		// Set before the request is queued, so it holds the latest attempted password even if the
		// request later fails.
		newPassword = newPassInput;
		Request<?> request = RequestFactory.getInstance().newPostRequest(
				params, "https://api.example/user/chpwd", handler);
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
}
