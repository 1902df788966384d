/*
 * Handles the avatar popup buttons. It always dismisses the popup, then launches either the camera
 * with request code 1, writing temp_photo.jpg, or the gallery with request code 2.
 * UserCenterFragment.onActivityResult handles both codes.
 */
package com.bridatra.android.screenlock.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.support.ImagePickerUtils;

class PhotoPickClickListener implements OnClickListener {

	final UserCenterFragment fragment;

	PhotoPickClickListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.avatarPopup.dismiss();
		switch (v.getId()) {
		// 拍照
		case R.id.btn_take_photo:
			ImagePickerUtils.openCamera(fragment, 1, "temp_photo.jpg");
			break;
		// 相册选择图片
		case R.id.btn_pick_photo:
			ImagePickerUtils.openGallery(fragment, 2);
			break;
		default:
			break;
		}
	}
}
