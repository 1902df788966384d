/*
 * Sends the text the user typed, together with the phone number of the logged-in user from
 * UserSession, as a POST request through the shared Volley queue. onCreate must have created the
 * queue, the request factory and the loading dialog before a submit tap, since onClick uses all
 * three. The dialog is shown before the request is queued, and the response goes to
 * FeedbackHandler, which holds this activity.
 */
package com.bridatra.android.screenlock.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.NoTitleActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.support.AnalyticsHelper;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.util.store.QrDialogs;
import com.bridatra.android.screenlock.util.store.UserSession;
import com.bridatra.android.screenlock.util.store.VolleyManager;

import java.util.HashMap;

/** 反馈版块 */
public class FeedbackThreadActivity extends NoTitleActivity implements View.OnClickListener {

	private Button submitButton;
	/** 反馈内容 */
	private EditText feedbackInput;
	private RequestFactory feedbackApi;
	private RequestQueue requestQueue;

	/**
	 * Created in onCreate and shown on each submit, before the request is queued.
	 */
	Dialog loadingDialog;

	/**
	 * Passed to newPostRequest as the target for the request's outcome.
	 */
	private Handler handler = new FeedbackHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.feedback_submit:
			User user = UserSession.getUser();
			// The input is sent exactly as typed, with no check for length or emptiness.
			String feedback_text = feedbackInput.getText().toString();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", user.getPhone());
			params.put("feedback_text", feedback_text);
			// Shown before queueing so progress is visible while the request runs.
			loadingDialog.show();
			StringRequest request = feedbackApi.newPostRequest(params,
					"http://api.example/feedback", handler);
			requestQueue.add(request);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_thread);
		((TextView) findViewById(R.id.title_text)).setText(getString(R.string.menu_advise));
		findViewById(R.id.back_button).setOnClickListener(this);
		requestQueue = VolleyManager.getInstance(this).getRequestQueue();
		feedbackApi = RequestFactory.getInstance();
		loadingDialog = QrDialogs.createBlankDialog(this);

		submitButton = (Button) findViewById(R.id.feedback_submit);
		feedbackInput = (EditText) findViewById(R.id.feedback_input);
		submitButton.setOnClickListener(this);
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
