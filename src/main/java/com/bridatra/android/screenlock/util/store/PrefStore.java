/*
 * Thin wrapper over one private SharedPreferences file for reading and writing strings.
 */
package com.bridatra.android.screenlock.util.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridatra.android.screenlock.support.StringUtils;

/**
 * 轻量级的配置文件存储器
 * */
public class PrefStore {
	private Context context;

	private SharedPreferences prefs;

	public PrefStore(Context context, String file) {
		this.context = context;
		prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		String res = null;
		if (prefs != null) {
			// A missing key gives null, not an empty string.
			res = prefs.getString(key, null);
		}
		return res;
	}

	public void putString(String key, String value) {
		// Empty keys and null values are ignored; commit writes synchronously and returns only
		// after the file is saved.
		if (prefs != null && !StringUtils.isEmpty(key) && value != null) {
			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.putString(key, value);
			prefEditor.commit();
		}
	}

}
