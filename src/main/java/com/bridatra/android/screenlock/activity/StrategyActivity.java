/*
 * Shows the reward strategy page. onCreate binds the title, subtitle, empty and list views and
 * then starts a StrategyLoadThread with this activity. The loaded text, the list Type and
 * dataHandler are kept in package-visible fields that the helper classes receiving this activity
 * can reach.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.bridatra.android.screenlock.BaseActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.helper.AnalyticsHelper;
import com.bridatra.android.screenlock.view.NoScrollListView;

import java.lang.reflect.Type;

/**
 * 策略说明页面
 */
public class StrategyActivity extends BaseActivity implements View.OnClickListener {
	TextView titleView, subtitleView, emptyView;
	NoScrollListView strategyList;
	String strategyJson;
	/**
	 * Both are built during construction, before onCreate, so they exist by the time the load
	 * thread starts.
	 */
	Type listType = new StrategyListType(this).getType();
	Handler dataHandler = new StrategyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strategy_activity);
		((TextView) findViewById(R.id.title)).setText(getString(R.string.strategy));
		findViewById(R.id.left_back_btn).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.strategy_title);
		subtitleView = (TextView) findViewById(R.id.strategy_subtitle);
		emptyView = (TextView) findViewById(R.id.strategy_empty);
		strategyList = (NoScrollListView) findViewById(R.id.strategy_list);

		// Started only after every view lookup, so the views are bound before any loaded data can
		// reach them.
		new StrategyLoadThread(this).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back_btn:
			finish();
			break;
	
		}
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
