/*
 * Shows the user's account page and manages avatar changes. Clicking the head icon opens a popup
 * whose buttons launch the camera or the gallery, and onActivityResult sends both results to a
 * crop step. The cropped image is saved to ChannelUtil's temp file, base64-encoded and posted.
 * IconUploadHandler deletes the temp file and passes the reply to handleUploadResponse, which
 * stores the new URL in the session, broadcasts the icon action and redraws the head image. The
 * other rows open settings, help and feedback screens, run an update check or log out.
 */
package com.bridatra.android.screenlock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.SplashActivity;
import com.bridatra.android.screenlock.activity.DeclarationActivity;
import com.bridatra.android.screenlock.activity.FeedbackThreadActivity;
import com.bridatra.android.screenlock.activity.LoginActivity;
import com.bridatra.android.screenlock.activity.PasswordActivity;
import com.bridatra.android.screenlock.activity.QuestionsActivity;
import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.service.UpdateChecker;
import com.bridatra.android.screenlock.support.ChannelUtil;
import com.bridatra.android.screenlock.support.ImagePickerUtils;
import com.bridatra.android.screenlock.support.RequestFactory;
import com.bridatra.android.screenlock.support.StringUtils;
import com.bridatra.android.screenlock.util.store.AppLog;
import com.bridatra.android.screenlock.util.store.UserSession;
import com.bridatra.android.screenlock.util.store.VolleyManager;
import com.bridatra.android.screenlock.view.AvatarPickerPopup;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends Fragment implements OnClickListener {

	Activity activity;

	private TextView phoneText;
	private TextView nickText;
	private TextView statusText;
	private ImageView headImage;

	private User user;
	private RequestQueue requestQueue;

	private View rootView;
	
	/**
	 * Points at the camera output used as the crop source; its file name matches the one
	 * PhotoPickClickListener passes to openCamera.
	 */
	private File tempPhotoFile;
	/**
	 * Package-visible so PhotoPickClickListener can dismiss it; every head-icon click creates a
	 * new popup.
	 */
	AvatarPickerPopup avatarPopup;

	private UpdateChecker updateChecker;

	private ImageLoader imageLoader;

	private Handler uploadHandler = new IconUploadHandler(this);
	private OnClickListener photoPickListener = new PhotoPickClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_user_center, container,
				false);
		activity = getActivity();
		user = UserSession.getUser();
		requestQueue = VolleyManager.getInstance(activity).getRequestQueue();

		// initViews must run first so that headImage exists when loadHeadIcon binds the image
		// listener to it.
		initViews();
		loadHeadIcon();
		return rootView;
	}

	/**
	 * Reads the URL from the session on every call, so it reflects saveHeadIcon's update; an empty
	 * URL leaves the layout image.
	 */
	private void loadHeadIcon() {
		String picUrl = UserSession.getUser().getHead_pics();
		if (!StringUtils.isEmpty(picUrl)) {
			imageLoader = VolleyManager.getInstance(activity).getImageLoader();
			ImageListener listener = ImageLoader.getImageListener(headImage,
					R.drawable.usercenter_head_icon,
					R.drawable.usercenter_head_icon);
			imageLoader.get(picUrl, listener);
		}
	}

	@SuppressWarnings("deprecation")
	private void handlePickResult(Intent picked) {
		try {
			Uri uri = picked.getData();
			if (uri == null) {
				Bundle extras = picked.getExtras();
				Bitmap headIcon = extras.getParcelable("data");
				ChannelUtil.saveBitmap(headIcon);
				uploadIcon(ChannelUtil.tempImageFile);
			} else {
				String pickedPath= ImagePickerUtils.getPathFromUri(activity, uri);
				// The picked picture is saved to the temp file, which the upload sends and then deletes.
				ChannelUtil.saveBitmap(BitmapFactory.decodeFile(pickedPath));
				uploadIcon(ChannelUtil.tempImageFile);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(activity, "抱歉，无法获取到图片信息，请换一台手机重试！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends the whole image as a base64 string under icon, together with the session phone, in a
	 * POST whose result arrives on uploadHandler.
	 */
	private void uploadIcon(File imageFile) {
		String base64Image = ChannelUtil.encodeFile(imageFile);
		User user = UserSession.getUser();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("icon", base64Image);
		params.put("phone", user.getPhone());
		StringRequest request = RequestFactory.getInstance()
				.newPostRequest(params, "https://lockapi.example/user/icon",
						uploadHandler);
		requestQueue.add(request);
	}

	/**
	 * c equal to 0 means success, with d.url as the new avatar; any other code only writes a log
	 * entry. Package-visible because IconUploadHandler calls it.
	 */
	void handleUploadResponse(String response) throws JSONException {
		JSONObject obj = new JSONObject(response);
		if (obj.optInt("c") == 0) {
			JSONObject data = obj.optJSONObject("d");
			saveHeadIcon(data.optString("url"));
		} else {
			AppLog.info("test_user", "this is error!");
		}
	}

	private void initViews() {
		headImage = (ImageView) rootView.findViewById(R.id.user_head_icon);
		headImage.setOnClickListener(this);
		phoneText = (TextView) rootView.findViewById(R.id.user_phone);
		// Filled once, from the user read in onCreateView.
		phoneText.setText(this.user.getPhone());

		rootView.findViewById(R.id.user_exit_app).setOnClickListener(this);
		rootView.findViewById(R.id.user_password).setOnClickListener(this);
		rootView.findViewById(R.id.user_exit).setOnClickListener(this);
		rootView.findViewById(R.id.user_credit_earn).setOnClickListener(this);
		rootView.findViewById(R.id.user_offer_wall).setOnClickListener(this);
		rootView.findViewById(R.id.user_question).setOnClickListener(this);
		rootView.findViewById(R.id.user_delcare).setOnClickListener(this);
		rootView.findViewById(R.id.user_feedback).setOnClickListener(this);
		nickText = (TextView) rootView.findViewById(R.id.user_nickname);
		statusText = (TextView) rootView.findViewById(R.id.user_status);
	}

	/**
	 * The session is updated before the broadcast so that receivers reading the session user pick
	 * up the new URL.
	 */
	private void saveHeadIcon(String url) {
		User user = UserSession.getUser();
		user.setHead_pics(url);
		UserSession.saveUser(user);

		Intent iconIntent = new Intent("usericon.broadcast.action");
		activity.sendBroadcast(iconIntent);
		loadHeadIcon();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 2: picked from gallery, 1: taken by camera, 3: cropped
		if (requestCode == 2) {
			// Gallery results go to cropping without a resultCode check; a null intent is skipped.
			if (data != null) {
				ImagePickerUtils.startCrop(this, 3, data.getData());
			}
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// The camera wrote to external storage, so the crop source is rebuilt from the same
			// file name; without storage only a toast is shown.
			if (ImagePickerUtils.isSdCardAvailable()) {
				tempPhotoFile = new File(
						Environment.getExternalStorageDirectory(),
						"temp_photo.jpg");
				ImagePickerUtils.startCrop(this, 3, Uri.fromFile(tempPhotoFile));
			} else {
				Toast.makeText(activity,getString(R.string.photo_pick_no_sd_card),
						Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			// Code 3 is the crop request started by both branches above.
			handlePickResult(data);
		}
		// super is always called, after this fragment's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.user_head_icon:
			avatarPopup = new AvatarPickerPopup(activity,
					photoPickListener);
			// Anchored at the bottom centre of the activity's R.id.layout view.
			avatarPopup.showAtLocation((View) activity.findViewById(R.id.layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			
			break;
		case R.id.user_exit:
			// Both logout rows clear the session and navigate only once the user is really gone;
			// the clear-task flags keep Back from returning to the logged-in screens.
			UserSession.clearUser();
			if (UserSession.getUser() == null) {
				// user_exit restarts at the splash screen with a toast, while user_exit_app goes
				// straight to login.
				intent = new Intent(activity, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				Toast.makeText(activity, getString(R.string.exit_app),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.user_password:
			startActivity(new Intent(activity, PasswordActivity.class));
			break;
		case R.id.user_offer_wall:
			// This row runs an update check rather than opening a screen.
			updateChecker = new UpdateChecker(activity);
			updateChecker.checkUpdate();
			break;
		case R.id.user_delcare:
			startActivity(new Intent(activity, DeclarationActivity.class));
			break;
		case R.id.user_question:
			startActivity(new Intent(activity, QuestionsActivity.class));
			break;
		case R.id.user_feedback:
			startActivity(new Intent(activity, FeedbackThreadActivity.class));
			break;
		case R.id.user_exit_app:
			UserSession.clearUser();
			if (UserSession.getUser() == null) {
				intent = new Intent(activity, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
