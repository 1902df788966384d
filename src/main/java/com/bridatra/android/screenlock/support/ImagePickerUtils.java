/*
 * Each launcher only starts an intent. The result arrives later in the fragment's onActivityResult
 * under the same requestCode, where the caller reads the file, the picked Uri or the crop data.
 * The other helpers check external storage and resolve a returned Uri to a file path.
 */
package com.bridatra.android.screenlock.support;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * The camera, the gallery and the crop screen, each answering to the fragment's
 * onActivityResult under the given request code.
 */
public class ImagePickerUtils {

	/** The camera writes its picture to fileName on the SD card. */
	public static void openCamera(Fragment fragment, int requestCode, String fileName) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without mounted storage no output file is set, so the camera returns only a small
		// thumbnail in the result's data extra.
		if (isSdCardAvailable()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));
		}
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void openGallery(Fragment fragment, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		fragment.startActivityForResult(intent, requestCode);
	}

	/** A square crop of the picture, returned as the "data" bitmap. */
	public static void startCrop(Fragment fragment, int requestCode, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect with 150 by 150 output gives a 150-pixel square, and return-data puts that
		// bitmap in the result instead of a file.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The file path behind a file: or media content: Uri. */
	public static String getPathFromUri(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			// A file Uri already holds its path.
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			// When no provider answers the query, the Uri's own path is returned.
			return uri.getPath();
		}
		try {
			// Null when the query finds no row; the cursor is closed on every path.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
