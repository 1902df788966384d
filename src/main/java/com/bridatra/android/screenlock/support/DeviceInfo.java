/*
 * The application context sits in a static field set by init, and both lookups read it.
 * getDeviceId prefers the telephony id; otherwise it keeps a random UUID in the device preferences
 * file, so the fallback stays the same across launches.
 */
package com.bridatra.android.screenlock.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * This device's id and the manifest's meta-data. Neither call takes a Context, so the Application
 * calls init first.
 */
public class DeviceInfo {
	private static Context appContext;

	public static void init(Context context) {
		// It keeps the application context rather than the caller's, so the static field never
		// holds an activity.
		appContext = context.getApplicationContext();
	}

	/** The phone's device id, or an id made once and stored when the phone gives none. */
	public static String getDeviceId() {
		if (appContext == null) {
			// Before init there is no context. The id is then null, and RequestFactory leaves imei
			// out.
			return null;
		}
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm == null ? null : tm.getDeviceId();
		} catch (SecurityException e) {
			// no permission to read it: fall back to the stored id
		}
		if (StringUtils.isEmpty(id)) {
			SharedPreferences prefs = appContext.getSharedPreferences("device", Context.MODE_PRIVATE);
			id = prefs.getString("device_id", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				// commit writes synchronously, so the id is stored before it is returned.
				prefs.edit().putString("device_id", id).commit();
			}
		}
		return id;
	}

	public static String getMetaData(String key) {
		try {
			ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(
					appContext.getPackageName(), PackageManager.GET_META_DATA);
			// Null when the manifest has no meta-data block or no string under the key.
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
