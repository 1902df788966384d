/*
 * Builds the lock-screen earnings page. onCreateView first shows a blank wait dialog, then binds
 * the header views and loads the avatar. It then queues an encrypted info request whose reply goes
 * to LockZhuanDataHandler. refreshMainInfo queues a second encrypted request whose reply goes to
 * LockZhuanBalanceHandler, but it sends nothing until onCreateView has set api and requestQueue. A
 * broadcast receiver is registered in onAttach and unregistered in onDetach, so those two calls
 * must stay paired. createWebDialog builds a JavaScript-enabled WebView dialog that exposes
 * LockZhuanFragment$EventsInterface to the page under the name lockscreen.
 */
package com.bridatra.android.screenlock.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.activity.AppDetailActivity;
import com.bridatra.android.screenlock.activity.NoviceTaskActivity;
import com.bridatra.android.screenlock.activity.UnionTaskActivity;
import com.bridatra.android.screenlock.activity.ZhuanTaskActivity;
import com.bridatra.android.screenlock.entity.BrowserObject;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.support.StringUtils;
import com.bridatra.android.screenlock.util.store.QrDialogs;
import com.bridatra.android.screenlock.util.store.UserSession;
import com.bridatra.android.screenlock.util.store.VolleyManager;
import com.bridatra.android.screenlock.view.ImageActionListener;
import com.bridatra.android.screenlock.view.ImageCycleView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LockZhuanFragment extends Fragment implements View.OnClickListener {

	private View rootView;

	/**
	 * Set only in onCreateView. refreshMainInfo checks this and api for null, so calls made before
	 * the view exists send nothing.
	 */
	RequestQueue requestQueue;
	RequestFactory api;
	ImageLoader imageLoader;

	SharedPreferences prefs;

	ArrayList<String> urls = null;
	Activity activity;
	ImageCycleView bannerView;
	TextView titleView, balanceView, scoreView, tipView;
	private TextView detailButton;
	TextView nameView, signView, taskView;
	private ImageView headImage;

	// dialog
	Dialog waitDialog;
	/**
	 * Dismissed by the bonus_know_btn click and by the page's bridge action 103. The bridge's
	 * reload action 102 also runs only while this is non-null.
	 */
	Dialog infoDialog;
	/**
	 * Holds the WebView from the most recent createWebDialog call. The JavaScript bridge reloads
	 * it on the UI thread.
	 */
	WebView webView;
	
	String eventsUrl;

	ArrayList<BrowserObject> browserObjects = new ArrayList<BrowserObject>();
	/**
	 * Gson list type for BrowserObject, built once for each fragment instance from the anonymous
	 * TypeToken subclass.
	 */
	Type browserType = new BrowserObjectListType(this).getType();

	/**
	 * Must run after rootView is inflated from zhuan_lock_activity, because every lookup here uses
	 * that layout. The detail button and the three task panels all send their clicks to onClick.
	 */
	private void initViews() {
		headImage = (ImageView) rootView.findViewById(R.id.item_lock_scren_head);
		titleView = (TextView) rootView.findViewById(R.id.task_current_value);
		balanceView = (TextView) rootView.findViewById(R.id.task_balance);
		scoreView = (TextView) rootView.findViewById(R.id.task_today);
		detailButton = (TextView) rootView.findViewById(R.id.task_details);
		tipView = (TextView) rootView.findViewById(R.id.task_close);
		bannerView = (ImageCycleView) rootView.findViewById(R.id.moudel_img_view);
		nameView = (TextView) rootView.findViewById(R.id.task_deep_on);
		signView = (TextView) rootView.findViewById(R.id.task_sign);
		taskView = (TextView) rootView.findViewById(R.id.task_today_task);

		detailButton.setOnClickListener(this);
		rootView.findViewById(R.id.common_task_layout).setOnClickListener(this);
		rootView.findViewById(R.id.union_task_layout).setOnClickListener(this);
		rootView.findViewById(R.id.new_task_layout).setOnClickListener(this);

		// Relies on activity having been set in onCreateView, because the image loader is taken
		// from VolleyManager for that activity.
		loadHeadPic();
	}

	/**
	 * 加载头像
	 */
	final void loadHeadPic() {
		String pic = UserSession.getUser().getHead_pics();
		// An empty avatar path skips the request, and headImage keeps whatever the layout gave it.
		if(!StringUtils.isEmpty(pic)){
			imageLoader = VolleyManager.getInstance(activity).getImageLoader();
			// The same default drawable is used while the image loads and when loading fails.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(headImage, R.drawable.head_pic_default,
					R.drawable.head_pic_default);
			imageLoader.get(pic, listener);
		}
	}

	public Dialog createWebDialog(Context context, String url) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.lock_screen_webview, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.primary_layout);

		// 加载自定义
		webView = (WebView) view.findViewById(R.id.lock_screen_web_view);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");

		// A transparent page lets the dialog's own background show through.
		webView.setBackgroundColor(Color.TRANSPARENT);

		// Only the page URL passed in is loaded; the dialog does not change it later except
		// through the bridge's reload.
		webView.loadUrl(url);
		// get info callback method
		LockZhuanFragment$EventsInterface eventsInterface = new LockZhuanFragment$EventsInterface(this);
		// Exposes doSomething to page scripts as the global object lockscreen. Only methods marked
		// with JavascriptInterface are reachable from the page.
		webView.addJavascriptInterface(eventsInterface, "lockscreen");
		webView.setVisibility(View.VISIBLE);

		// Progress updates are received and ignored.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
		});

		// The simple_dialog style decides the frame and background shown behind the transparent
		// page.
		Dialog dialog = new Dialog(context, R.style.simple_dialog);
		dialog.setContentView(layout);

		return dialog;
	}

	/**
	 * Receives the reply to refreshMainInfo's request.
	 */
	private LockZhuanBalanceHandler updateListener = new LockZhuanBalanceHandler(this);

	/**
	 * 刷新金额信息
	 */
	public void refreshMainInfo() {
		
		// api and requestQueue are set only in onCreateView, so this guard drops calls that arrive
		// before the view exists.
		if (api != null && requestQueue != null) {
			String url = "http://api.example/user/lock_main_update";
			StringRequest request = api.newEncryptedQueryRequest(null, url, updateListener);
			requestQueue.add(request);
		}
		
	}

	Dialog bonusDialog;

	/**
	 * Registered in onAttach and unregistered in onDetach. Any other registration path would need
	 * its own matching unregister.
	 */
	BroadcastReceiver userIconReceiver = new LockZhuanBroadcastReceiver(this);

	@Override
	public void onAttach(Activity activity) {
		// Listens for the user icon action and the push notification action.
		IntentFilter filter = new IntentFilter("usericon.broadcast.action");
		filter.addAction("usericon.broadcast.action");
		filter.addAction("jpush.notification.broadcast.action");
		// Registered on the host activity, so onDetach must unregister from that same activity.
		activity.registerReceiver(userIconReceiver, filter);
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		// initViews binds only the detail button and the three panels. The bonus_* cases fire only
		// if some dialog view sets this fragment as its click listener.
		switch (v.getId()) {
		case R.id.task_details:
			startActivity(new Intent(activity, AppDetailActivity.class));
			break;
		case R.id.common_task_layout:
			startActivity(new Intent(activity, ZhuanTaskActivity.class));
			break;
		case R.id.union_task_layout:
			startActivity(new Intent(activity, UnionTaskActivity.class));
			break;
		case R.id.bonus_ok_btn:
			if (bonusDialog != null) {
				bonusDialog.dismiss();
			}

			break;
		// Cancel closes the bonus dialog and then opens the same novice task page that
		// new_task_layout opens.
		case R.id.bonus_cancel_btn:
			if (bonusDialog != null) {
				bonusDialog.dismiss();
			}
			startActivity(new Intent(activity, NoviceTaskActivity.class));
			break;
		case R.id.bonus_know_btn:
			if (infoDialog != null) {
				infoDialog.dismiss();
			}
			break;
		case R.id.new_task_layout:
			startActivity(new Intent(activity, NoviceTaskActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the reply to the first info request sent from onCreateView.
	 */
	LockZhuanDataHandler infoListener = new LockZhuanDataHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.zhuan_lock_activity, container, false);
		activity = getActivity();

		requestQueue = VolleyManager.getInstance(activity).getRequestQueue();
		prefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// The wait dialog is shown before the request is queued, and this class never dismisses
		// it.
		waitDialog = QrDialogs.createBlankDialog(activity);
		waitDialog.show();
		initViews();

		requestQueue = VolleyManager.getInstance(activity).getRequestQueue();
		// api must be set before the request below is built, and before refreshMainInfo can send
		// anything.
		api = RequestFactory.getInstance();

		String url = "http://api.example/user/lock_main_infos";
		StringRequest request = api.newEncryptedQueryRequest(null, url, infoListener);
		requestQueue.add(request);

		return rootView;
	}

	@Override
	public void onDetach() {
		// getActivity() still returns the attached activity here, because super.onDetach runs
		// after this line.
		getActivity().unregisterReceiver(userIconReceiver);
		super.onDetach();
	}

	String inviteCode;
	ImageActionListener progressListener = new LockZhuanImageListener(this);

}
