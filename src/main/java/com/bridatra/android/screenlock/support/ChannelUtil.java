/*
 * Static helpers: the channel from manifest meta-data via DeviceInfo, a bitmap saved as a JPEG on
 * external storage, and a file read into Base64. saveBitmap replaces the shared tempImageFile on
 * every call.
 */
package com.bridatra.android.screenlock.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The install channel (the inviter's code it came with) and the avatar file that is uploaded.
 */
public class ChannelUtil {
	/** The picture that the next upload sends. */
	public static File tempImageFile;

	/** The manifest's channel, "12306" (no inviter) when it has none. */
	public static String getChannel(Context context) {
		String channel = DeviceInfo.getMetaData("UMENG_CHANNEL");
		// Null and empty both fall back to the default. DeviceInfo.init must already have run,
		// because getMetaData reads its stored context.
		return StringUtils.isEmpty(channel) ? "12306" : channel;
	}

	/** Writes the bitmap as a JPEG to a new temporary file and makes it tempImageFile. */
	public static void saveBitmap(Bitmap bitmap) throws IOException {
		// The millisecond timestamp gives each save its own file name; earlier files stay on disk.
		tempImageFile = new File(Environment.getExternalStorageDirectory(), "head_icon_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(tempImageFile);
		try {
			// Quality 90 of 100; the finally block closes the stream even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}

	/** The file's bytes in Base64. */
	public static String encodeFile(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, count);
				}
				// NO_WRAP keeps the Base64 text on one line, with no line breaks inside it.
				return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Any read failure, a missing file included, returns an empty string instead of
			// throwing.
			return "";
		}
	}
}
