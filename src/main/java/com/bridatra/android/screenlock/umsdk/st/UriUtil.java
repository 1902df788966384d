/*
 * Helpers that map a URI path to a file under StorageHelper.rootDir on external storage and prefix
 * relative paths with a content root, which initContentRoot extends with the app's package name.
 */
package com.bridatra.android.screenlock.umsdk.st;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import com.bridatra.android.screenlock.umsdk.core.strings.StorageHelper;

public class UriUtil {
	static String contentRoot = "content://";

	/**
	 * Returns the built path only if that file exists, otherwise null.
	 */
	public static String findLocalFile(Uri uri) {
		String path = Environment.getExternalStorageDirectory() + File.separator
				+ StorageHelper.rootDir + uri.getPath();
		if (new File(path).exists()) {
			return path;
		}
		return null;
	}

	public static String resolveUri(String path) {
		Uri uri = Uri.parse(path);
		// Absolute URIs, those with a scheme, are returned unchanged.
		if (uri.isAbsolute()) {
			return path;
		}
		return contentRoot + File.separator + path;
	}

	public static void initContentRoot(Context context) {
		try {
			new ComponentName(context,
					UriUtil.class);
			// Each call appends the package name to the current root.
			contentRoot = contentRoot.concat(context.getPackageName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
