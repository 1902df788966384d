/*
 * Shows the exchange page: it inflates the layout, binds the views and shows a loading dialog. It
 * then queues an encrypted query request whose outcome is posted to dataHandler, so parsing and
 * filling of the views happen in ExchangeHandler. The package-private fields (views, exchanges,
 * exchangeListType, loadingDialog, activity) are the shared state that ExchangeHandler writes and
 * ExchangeItemClickListener reads. The avatar is loaded separately from the session user, not from
 * the exchange response.
 */
package com.bridatra.android.screenlock.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.Exchange;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.support.StringUtils;
import com.bridatra.android.screenlock.util.store.QrDialogs;
import com.bridatra.android.screenlock.util.store.UserSession;
import com.bridatra.android.screenlock.util.store.VolleyManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ExchangeFragment extends Fragment implements OnClickListener {

	Activity activity;

	private View rootView;
	TextView balanceText;
	private ImageView headImage;
	TextView inviteCodeText;
	private ImageView closeIcon;
	TextView noticeText;
	RelativeLayout noticeLayout;
	ListView exchangeList;

	private RequestQueue requestQueue;
	private RequestFactory apiClient;

	Dialog loadingDialog;

	/**
	 * ExchangeHandler replaces this list after each successful response, and
	 * ExchangeItemClickListener indexes into it by list position, so it must stay the list the
	 * current adapter was built from.
	 */
	ArrayList<Exchange> exchanges = new ArrayList<Exchange>();

	/**
	 * Computed once per fragment; Gson needs the full generic type so each element is built as an
	 * Exchange.
	 */
	Type exchangeListType = new ExchangeListType(this).getType();

	String headUrl;

	/**
	 * Created when the fragment is constructed, so it is bound to the creating thread's looper and
	 * its messages can update views on that thread.
	 */
	private Handler dataHandler = new ExchangeHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_exchange, container,
				false);
		activity = getActivity();

		balanceText = (TextView) rootView.findViewById(R.id.total_balance);
		headImage = (ImageView) rootView.findViewById(R.id.exchange_head_icon);
		inviteCodeText = (TextView) rootView.findViewById(R.id.user_uic);
		noticeLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_notice);
		closeIcon = (ImageView) noticeLayout.findViewById(R.id.notice_icon);
		noticeText = (TextView) noticeLayout.findViewById(R.id.notice_text);
		exchangeList = (ListView) rootView.findViewById(R.id.list_exchanges);

		balanceText.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
		exchangeList.setOnItemClickListener(new ExchangeItemClickListener(this));

		// Shown before the request is queued; ExchangeHandler dismisses it on both the success and
		// the network-failure codes.
		loadingDialog = QrDialogs.createBlankDialog(activity);
		loadingDialog.show();

		requestQueue = VolleyManager.getInstance(activity).getRequestQueue();
		apiClient = RequestFactory.getInstance();
		// The result goes to dataHandler rather than to a Volley listener, so the response is
		// parsed in ExchangeHandler.handleMessage.
		StringRequest request = apiClient.newEncryptedQueryRequest(null,
				"http://lockapi.example/lock_exchange_infos", dataHandler);
		requestQueue.add(request);

		loadHeadIcon();
		return rootView;
	}

	/**
	 * Reads the avatar URL cached in the session user; an empty URL leaves the layout's image
	 * untouched, and the same default drawable serves as both placeholder and error image.
	 */
	private void loadHeadIcon() {
		String picUrl = UserSession.getUser().getHead_pics();
		if (!StringUtils.isEmpty(picUrl)) {
			ImageLoader imageLoader = VolleyManager.getInstance(activity)
					.getImageLoader();
			ImageListener listener = ImageLoader.getImageListener(headImage,
					R.drawable.usercenter_head_icon,
					R.drawable.usercenter_head_icon);
			imageLoader.get(picUrl, listener);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the notice close icon has an action here; every other id falls through to default.
		switch (v.getId()) {
		case R.id.notice_icon:
			// Hides the notice for this view only; ExchangeHandler shows it again whenever a later
			// response carries a non-empty notice.
			noticeLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
