/*
 * Shows one task from a summary passed in the intent: app name, steps, reward and icon, plus a
 * button that opens or downloads the app. onCreate starts an asynchronous load of the app detail
 * through DiyOfferWallManager with this activity as the callback, then fills the views from the
 * summary. The download button only works once onLoadAppDetailDataSuccess has stored a non-null
 * detail; until then, or if loading failed, a tap shows a toast instead.
 */
package com.bridatra.android.screenlock.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.bridatra.android.screenlock.NoTitleActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.umsdk.os.df.AppDetailDataInterface;
import com.bridatra.android.screenlock.umsdk.os.df.AppDetailObject;
import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObject;
import com.bridatra.android.screenlock.umsdk.os.df.DiyOfferWallManager;
import com.bridatra.android.screenlock.support.StringUtils;
import com.bridatra.android.screenlock.util.store.VolleyManager;

/** 任务详情页 */
public class DayTaskActivity extends NoTitleActivity implements View.OnClickListener, AppDetailDataInterface {

	private TextView nameView;

	private TextView stepsView;

	private TextView pointsView;

	private NetworkImageView iconView;

	private AppSummaryObject taskSummary;

	/** 应用详情对象 */
	private AppDetailObject appDetail;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.day_task_download:
			// appDetail stays null until the asynchronous detail load succeeds, so an early tap
			// lands on the toast.
			if (appDetail != null)
				DiyOfferWallManager.getInstance(DayTaskActivity.this)
						.openOrDownloadApp(DayTaskActivity.this, appDetail);
			else
				Toast.makeText(DayTaskActivity.this, "没有找到下载链接，请退出重试！",
						Toast.LENGTH_SHORT).show();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_day_task);
		((TextView) findViewById(R.id.title_text)).setText(getString(R.string.leap_day_task));
		findViewById(R.id.back_button).setOnClickListener(this);
		iconView = (NetworkImageView) findViewById(R.id.task_app_image);
		nameView = (TextView) findViewById(R.id.day_task_name);
		stepsView = (TextView) findViewById(R.id.day_task_steps);
		pointsView = (TextView) findViewById(R.id.day_task_daily_points);
		findViewById(R.id.day_task_download).setOnClickListener(this);

		Object obj = getIntent().getSerializableExtra("task_summary");
		// Without a valid task_summary extra the views keep their layout defaults and no detail
		// load starts, so the download button can only show the toast.
		if (obj == null || !(obj instanceof AppSummaryObject))
			return;
		this.taskSummary = (AppSummaryObject) obj;
		DiyOfferWallManager.getInstance(DayTaskActivity.this).loadAppDetailData(
				taskSummary, this);
		String name = "你已经安装“" + StringUtils.highlightText(taskSummary.getAppName())
				+ "”";
		nameView.setText(Html.fromHtml(name));

		stepsView.setText(taskSummary.getTaskSteps());
		// Points are shown in yuan by dividing by 100.0, so 150 points reads +1.5元 and 200 reads
		// +2.0元, in the colour given to colorize.
		String daily = "完成当前任务"
				+ StringUtils.colorize("+" + taskSummary.getPoints() / 100.0
						+ "元", "#E75735");
		pointsView.setText(Html.fromHtml(daily));

		iconView.setImageUrl(taskSummary.getIconUrl(), VolleyManager
				.getInstance(DayTaskActivity.this).getImageLoader());
	}

	/**
	 * Failures are ignored, which leaves appDetail null.
	 */
	@Override
	public void onLoadAppDetailDataFailed() {
	}

	@Override
	public void onLoadAppDetailDataFailedWithErrorCode(int errorCode) {
	}

	@Override
	public void onLoadAppDetailDataSuccess(Context context,
			AppDetailObject appDetailObject) {
		// A null result keeps any detail already stored.
		if (appDetailObject != null) {
			this.appDetail = appDetailObject;
		}
	}

}
