/*
 * Shows a FAQ screen. onCreate sets the title and back button, starts with an empty questions
 * list, and queues one encrypted query whose response goes to QuestionsHandler. The list type from
 * QuestionsTypeToken and the package-visible questions and questionList fields are not touched
 * again in this class.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bridatra.android.screenlock.NoTitleActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.Question;
import com.bridatra.android.screenlock.support.AnalyticsHelper;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.util.store.VolleyManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class QuestionsActivity extends NoTitleActivity implements
		View.OnClickListener {

	private RequestQueue requestQueue;
	ArrayList<Question> questions;
	ListView questionList;
	Type questionListType = new QuestionsTypeToken(this).getType();
	private Handler handler = new QuestionsHandler(this);
	private RequestFactory apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questions);

		((TextView) findViewById(R.id.main_title_text))
				.setText(getString(R.string.setting_questions));
		findViewById(R.id.main_back).setOnClickListener(this);
		questionList = (ListView) findViewById(R.id.question_list);

		// Starts as an empty list rather than null, and is set before the request is queued, so
		// the field already holds a list when a response arrives.
		questions = new ArrayList<Question>();
		requestQueue = VolleyManager.getInstance(this).getRequestQueue();
		apiClient = RequestFactory.getInstance();
		// Sent once per onCreate; this class has no retry or reload.
		Request<?> request = apiClient.newEncryptedQueryRequest(null,
				"http://api.example/FAQ", handler);
		requestQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_back:
			finish();
			break;
		default:
			break;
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
