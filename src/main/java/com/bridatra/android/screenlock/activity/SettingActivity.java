/*
 * Settings screen. onCreate reads the cached user, binds each row to its target screen and loads
 * the avatar through Volley's ImageLoader. An avatar change runs through onActivityResult: request
 * codes 1 and 2 start a crop that returns with code 3. handleImageIntent uploads that image as
 * base64 together with the user's phone, and uploadHandler receives the reply.
 * handleUploadResponse passes a successful reply's URL to saveHeadPic, which updates UserCache,
 * broadcasts "usericon.broadcast.action" and reloads the avatar. Logout and phone change both
 * clear UserCache and restart in a fresh task.
 */
package com.bridatra.android.screenlock.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.bridatra.android.screenlock.BaseActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.SplashActivity;
import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.helper.AnalyticsHelper;
import com.bridatra.android.screenlock.helper.ApiClient;
import com.bridatra.android.screenlock.helper.HtmlUtils;
import com.bridatra.android.screenlock.helper.ImageUtils;
import com.bridatra.android.screenlock.helper.MediaUtils;
import com.bridatra.android.screenlock.service.AppUpdateChecker;
import com.bridatra.android.screenlock.util.Logger;
import com.bridatra.android.screenlock.util.RequestManager;
import com.bridatra.android.screenlock.util.UserCache;
import com.bridatra.android.screenlock.view.AvatarPopupWindow;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private User currentUser;
	private TextView phoneView;
	private ImageView avatarView;
	private File tempPhotoFile;
	private AppUpdateChecker updateChecker;
	private ImageLoader imageLoader;
	TextView cacheSizeView;
	private TextView versionView;
	private RequestQueue requestQueue;
	/**
	 * Built during construction with this activity; it is the response target of every avatar
	 * upload request.
	 */
	private Handler uploadHandler = new SettingHandler(this);

	/* 更换头像(popup) */
	AvatarPopupWindow avatarPopup;
	/* 监听用户头像更改 */
	BroadcastReceiver iconReceiver = new IconUpdateReceiver(this);

	/**
	 * 从本地获取用户头像
	 */
	private void loadHeadPic() {
		// Assumes a user is cached. An empty URL leaves the view as laid out, and default_avatar
		// serves as both the placeholder and the error image.
		String url = UserCache.getUser().getHead_pics();
		if (!HtmlUtils.isEmpty(url)) {
			imageLoader = RequestManager.getInstance(this).getImageLoader();
			ImageLoader.ImageListener listener = ImageLoader
					.getImageListener(avatarView, R.drawable.default_avatar,
							R.drawable.default_avatar);
			imageLoader.get(url, listener);

		}
	}

	/**
	 * 处理从剪切组件传过来的返回图片
	 */
	private void handleImageIntent(Intent intent) {
		try {
			Uri uri = intent.getData();
			// A null URI means the crop result came back as a bitmap in the "data" extra. It is
			// saved, and the upload then reads the static ImageUtils.tempFile, so this depends on
			// that field pointing at the saved file.
			if (uri == null) {
				Bitmap bmp = intent.getExtras().getParcelable("data");
				ImageUtils.saveBitmap(bmp);
				uploadIcon(ImageUtils.tempFile);
			} else {
				// Otherwise the URI is resolved to a file path and stored in the same static field
				// before uploading.
				String path = MediaUtils.getPath(this, uri);
				ImageUtils.tempFile = new File(path);
				uploadIcon(ImageUtils.tempFile);
			}
		} catch (Exception e) {
			// Any failure, including a null intent or a missing extra, lands here and only shows a
			// toast.
			e.printStackTrace();
			Toast.makeText(this, "抱歉，无法获取到图片信息，请换一台手机重试！",
					Toast.LENGTH_SHORT).show();
			
		}
	}

	/**
	 * 头像上传到服务器
	 */
	private void uploadIcon(File icon) {
		// The whole image is encoded to base64 and sent as a form field next to the cached user's
		// phone; requestQueue must already have been set by onCreate.
		String base64Icon = ImageUtils.toBase64(icon);
		User user = UserCache.getUser();
		// 调用服务器接口
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("icon", base64Icon);
		paramMap.put("phone", user.getPhone());
		StringRequest request = ApiClient
				.getInstance().createPostRequest(paramMap, "https://screen.example/user/icon",
						uploadHandler);
		requestQueue.add(request);

	}

	private void handleUploadResponse(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		// optInt returns 0 when "c" is absent or not a number, so such a reply takes the success
		// branch; malformed JSON throws JSONException to the caller instead.
		int code = json.optInt("c");

		if (code == 0) {
			JSONObject data = json.optJSONObject("d");
			// On success the new avatar URL is read from the "url" field of the "d" object.
			saveHeadPic(data.optString("url"));
			
		} else {
			Logger.log("test_user", "this is error!");
		}
	}

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText(getString(R.string.setting));
		findViewById(R.id.left_back_btn).setOnClickListener(this);

		avatarView = (ImageView) findViewById(R.id.setting_avatar);
		avatarView.setOnClickListener(this);

		phoneView = (TextView) findViewById(R.id.setting_phone);
		// Reads currentUser, so onCreate must assign it before calling initViews.
		phoneView.setText(currentUser.getPhone());

		findViewById(R.id.setting_logout).setOnClickListener(this);
		findViewById(R.id.setting_password).setOnClickListener(this);
		findViewById(R.id.setting_update_phone).setOnClickListener(this);
		findViewById(R.id.setting_clear_cache).setOnClickListener(this);
		findViewById(R.id.setting_check_update).setOnClickListener(this);
		findViewById(R.id.setting_questions).setOnClickListener(this);
		findViewById(R.id.setting_declaration).setOnClickListener(this);
		findViewById(R.id.setting_feedback).setOnClickListener(this);

		cacheSizeView = (TextView) findViewById(R.id.setting_cache_size);
		versionView = (TextView) findViewById(R.id.setting_version);
	}

	/**
	 * 保存新的头像地址并通知更新
	 */
	private void saveHeadPic(String headPic) {
		User user = UserCache.getUser();
		user.setHead_pics(headPic);

		// Saved before loadHeadPic runs, because that method rereads the URL from UserCache.
		UserCache.saveUser(user);

		// 发广播
		Intent intent = new Intent("usericon.broadcast.action");
		// No extras are attached, so a listener learns only that the avatar changed and must read
		// the new URL elsewhere.
		this.sendBroadcast(intent);
		
		// 重新加载
		loadHeadPic();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		currentUser = UserCache.getUser();
		requestQueue = RequestManager.getInstance(this).getRequestQueue();

		initViews();

		loadHeadPic();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// resultCode is not checked, so a cancelled pick or capture still reaches these branches;
		// code 2 crops the returned URI only when an intent came back.
		if (requestCode == 2) {
			if (intent != null)
				MediaUtils.startCrop(this, 3,
						intent.getData());
		} else if (requestCode == 1) {
			// 判断内存卡是否存在
			if (MediaUtils.hasSdCard()) {
				// Code 1 crops a fixed temp_photo.jpg in the external storage root, so the image
				// has to be at that path; without an SD card only a toast is shown.
				tempPhotoFile = new File(
						Environment.getExternalStorageDirectory(),
						"temp_photo.jpg");
				MediaUtils.startCrop(this, 3,
						Uri.fromFile(tempPhotoFile));
			} else {
				Toast.makeText(this, getString(R.string.sdcard_error),
						Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 3) {// 处理图片
			// Every crop is started with code 3, so its result arrives here; a null intent is
			// caught inside handleImageIntent.
			handleImageIntent(intent);
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.setting_logout:
			UserCache.clear();
			// Navigation happens only if clearing really left no cached user. CLEAR_TASK with
			// NEW_TASK drops the whole back stack, so back cannot return here.
			if (UserCache.getUser() == null) {
				intent = new Intent(this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			break;
		case R.id.setting_password:
			intent = new Intent(this, PasswordActivity.class);
			this.startActivity(intent);
			
			break;
		case R.id.setting_update_phone:
			// A phone change is done by logging out and restarting from the splash screen with a
			// login prompt.
			UserCache.clear();
			if (UserCache.getUser() == null) {
				intent = new Intent(this, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
				
				Toast.makeText(this, getString(R.string.user_need_login),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.setting_check_update:
			// 更新
			updateChecker = new AppUpdateChecker(SettingActivity.this);
			updateChecker.checkUpdate();
			break;
		case R.id.left_back_btn:
			finish();
			break;
		case R.id.setting_avatar:
			// 头像处理逻辑
			avatarPopup = new AvatarPopupWindow(SettingActivity.this,
					avatarClickListener);
			// The popup is anchored to setting_view at the bottom centre with no offset, and its
			// item taps go to avatarClickListener.
			avatarPopup.showAtLocation(findViewById(R.id.setting_view),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.setting_questions: {
			// 跳转常见问题列表页面
			intent = new Intent(this, QuestionsActivity.class);
			startActivity(intent);

			break;
		}
		case R.id.setting_declaration:
			// 跳转声明页面
			intent = new Intent(this, DeclarationActivity.class);
			startActivity(intent);
			
			break;
		case R.id.setting_feedback:
			// 跳转回帖页面
			intent = new Intent(this, FeedbackThreadActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Assigned during construction, so it is ready before any avatar tap creates the popup.
	 */
	private View.OnClickListener avatarClickListener = new AvatarOptionsClickListener(this);

	/**
	 * 收藏用户统计信息 
	 */
	@Override protected void onResume() {
		super.onResume();
		
		AnalyticsHelper.onResume(this);
	}

	/** 
	 * 收藏用户统计信息 
	 * @see android.app.Activity#onPause()
	 */
	@Override protected void onPause() {
		super.onPause();
		
		AnalyticsHelper.onPause(this);
	}
}
