/*
 * Handles the avatar upload result for UserCenterFragment. On either outcome code it first deletes
 * the shared temp image, which is only needed while the upload is in flight. Code 2001 passes the
 * body to handleUploadResponse, and 3001 shows a network toast.
 */
package com.bridatra.android.screenlock.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.support.ChannelUtil;

import org.json.JSONException;

class IconUploadHandler extends Handler {
	
	final UserCenterFragment fragment;

	IconUploadHandler(UserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3001:
			ChannelUtil.tempImageFile.delete();
			Toast.makeText(fragment.activity, fragment.getString(R.string.network_not_very_good), Toast.LENGTH_SHORT)
					.show();
			break;
		case 2001:
			ChannelUtil.tempImageFile.delete();
			try {
				fragment.handleUploadResponse(msg.obj.toString());
			} catch (JSONException ex) {}
			break;
		default:
			break;
		}
	}
}
