/*
 * Keeps the signed-in user's phone, password and avatar in the userInfo preferences file through
 * static methods. getInstance must be called once with a context before any static method, since
 * only the private constructor sets the shared prefs. The same file holds user_uid, which
 * ProbeRequest reads, so clearUser also stops probe requests from being sent.
 */
package com.bridatra.android.screenlock.util.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.bridatra.android.screenlock.entity.User;

public class UserSession {
	private static UserSession instance;
	private static Handler clearHandler = new SessionClearHandler();

	/**
	 * Sets nothing; the static methods still depend on getInstance having run.
	 */
	public UserSession(){
		
	}

	private static Context appContext;
	static SharedPreferences prefs;

	private UserSession(Context context) {
		appContext = context;
		prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	public static UserSession getInstance(Context context) {
		if(instance == null){
			instance = new UserSession(context);
		}
		return instance;
	}

	public static User getUser() {
		User user = null;
		if (prefs != null) {
			// isUserNull defaults to true, so a never-saved or cleared file yields null.
			boolean isNull = prefs.getBoolean("isUserNull", true);
			boolean isUpdate = prefs.getBoolean("isUpdate", false);
			if (!isNull) {
				// isUpdate is a one-shot flag: saveUser sets it, and the first getUser after that
				// clears it.
				if(isUpdate){
					setUpdatePending(false);
				}
				user = new User();
				user.setPhone(prefs.getString("phone", null));
				user.setPassword(prefs.getString("password", null));
				user.setHead_pics(prefs.getString("head_pic", null));
			}
		}


		return user;
	}

	public static void saveUser(User user) {
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putBoolean("isUserNull", false);
		prefEditor.putString("phone", user.getPhone());
		prefEditor.putString("password", user.getPassword());
		prefEditor.putString("head_pic", user.getHead_pics());
		prefEditor.putBoolean("isUpdate", true);
		prefEditor.commit();
	}
	
	private static void setUpdatePending(boolean flag){
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putBoolean("isUpdate", flag);
		prefEditor.commit();
	}

	public static void clearUser() {
		SharedPreferences.Editor prefEditor = prefs.edit();
		// Removes every key in the file, not just the user fields.
		prefEditor.clear();
		prefEditor.commit();
	}
}
