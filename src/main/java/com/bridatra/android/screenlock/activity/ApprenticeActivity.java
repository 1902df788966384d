/*
 * Shows the user's apprentice page. onCreate shows a loading dialog and queues a GET for the
 * apprentice stats on the shared Volley queue. The reply goes to responseHandler, an
 * ApprenticeHandler that holds this activity. showStats writes the four level counts and the
 * earnings as colored HTML, then shows inviteCode both as a QR image and as text, so inviteCode
 * should be set before it runs. The invite button shares inviteCode and shareUrl, the strategy
 * button opens StrategyActivity, and analytics are told about each pause and resume.
 */
package com.bridatra.android.screenlock.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.BaseActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.helper.AnalyticsHelper;
import com.bridatra.android.screenlock.helper.ApiClient;
import com.bridatra.android.screenlock.helper.HtmlUtils;
import com.bridatra.android.screenlock.helper.ShareHelper;
import com.bridatra.android.screenlock.util.DialogUtils;
import com.bridatra.android.screenlock.util.QrCodeGenerator;
import com.bridatra.android.screenlock.util.RequestManager;

/**
 * 我的徒弟页面, 显示收徒数目和收益数目,二维码和邀请码及邀请方法
 */
public class ApprenticeActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Shared queue from RequestManager, assigned in onCreate before the stats request is added to
	 * it.
	 */
	private RequestQueue requestQueue;
	private ApiClient apiClient;
	/**
	 * Package-visible, shown in onCreate and not dismissed anywhere in this class.
	 */
	Dialog loadingDialog;
	private TextView level1CountView, level2CountView, level3CountView,
			level4CountView;
	private TextView earningsView;
	private ImageView qrCodeView;
	private TextView inviteCodeView;
	TextView remarkView;
	/**
	 * These package-visible fields are read by showStats and onClick but never assigned in this
	 * class, so they stay null until something else in the package sets them.
	 */
	String shareUrl;
	String inviteCode;
	String shareTitle;

	/**
	 * Must run after setContentView, since every lookup searches the inflated apprentice layout;
	 * the view fields it fills are the ones showStats writes to.
	 */
	private void initViews() {
		((TextView) findViewById(R.id.title)).setText(getString(R.string.apprentice));
		findViewById(R.id.left_back_btn).setOnClickListener(this);

		level1CountView = (TextView) findViewById(R.id.apprentice_count_level1);
		level2CountView = (TextView) findViewById(R.id.apprentice_count_level2);
		level3CountView = (TextView) findViewById(R.id.apprentice_count_level3);
		level4CountView = (TextView) findViewById(R.id.apprentice_count_level4);
		earningsView = (TextView) findViewById(R.id.apprentice_earnings);
		
		inviteCodeView = (TextView) findViewById(R.id.apprentice_invite_code);	
		remarkView = (TextView)findViewById(R.id.apprentice_invite_remark);
		
		qrCodeView = (ImageView) findViewById(R.id.apprentice_qrcode_image);
		
		findViewById(R.id.apprentice_invite).setOnClickListener(this);
		findViewById(R.id.apprentice_strategy).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apprentice_activity);
		initViews();

		loadingDialog = DialogUtils.createLoadingDialog(this);
		loadingDialog.show();
		requestQueue = RequestManager.getInstance(this).getRequestQueue();
		apiClient = ApiClient.getInstance();
		// responseHandler is already non-null here because field initializers run during
		// construction, before onCreate; the null first argument is passed straight to
		// createGetRequest.
		StringRequest request = apiClient.createGetRequest(null, "http://screen.example/apprentices", responseHandler);
		requestQueue.add(request);
	}
	
	/**
	 * Numbers become strings by concatenation with "", so earnings follow Double.toString: 12.5
	 * shows as 12.5 and a whole 3 shows as 3.0.
	 */
	final void showStats(int level1, int level2, int level3, int level4,
			double earnings){
		String level1Text = HtmlUtils.colorText(level1 + "", "#E3673F");
		String level2Text = HtmlUtils.colorText(level2+ "", "#E3673F");
		String level3Text = HtmlUtils.colorText(level3 + "", "#E3673F");
		String level4Text = HtmlUtils.colorText(level4 + "", "#E3673F");
		String earningsText = HtmlUtils.colorText(earnings + "", "#E3673F");

		
		// Only the number sits inside the colored markup; the unit suffix is appended outside it
		// before Html.fromHtml parses the string, so it stays plain.
		level1CountView.setText(Html.fromHtml(level1Text+" 人"));
		level2CountView.setText(Html.fromHtml(level2Text+" 人"));
		level3CountView.setText(Html.fromHtml(level3Text+" 人"));
		level4CountView.setText(Html.fromHtml(level4Text+" 人"));
		this.earningsView.setText(Html.fromHtml(earningsText+" 元"));
		
		String content = this.inviteCode;
		// Any exception from QR generation is swallowed, and the image keeps whatever it showed
		// before.
		try {
			qrCodeView.setImageBitmap(QrCodeGenerator.createQrCode(content, 350));
		} catch (Exception e) {
		}
		
		inviteCodeView.setText(this.inviteCode);
	}
	
	private Handler responseHandler = new ApprenticeHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back_btn:
			finish();
			break;
		case R.id.apprentice_invite:
			//邀请徒弟，分享页面
			ShareHelper share = new ShareHelper();
			// A new ShareHelper is made per tap; if inviteCode or shareUrl was never set, null is
			// passed through.
			share.share(ApprenticeActivity.this, this.inviteCode, this.shareUrl);
			break;
		case R.id.apprentice_strategy:
			//奖励策略
			Intent intent = new Intent(this, StrategyActivity.class);
			startActivity(intent);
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
