/*
 * Describes one lock-screen task: a type code, a title, an optional browser entry, an ad summary,
 * an unlock task and a background drawable. The static getFrom and instance setTo methods put and
 * read the whole object as a Serializable extra under one private key. Both sides of a transfer
 * must use this class's methods, because the key is private. The drawable is transient, so it is
 * not carried once the holder is serialized.
 */
package com.bridatra.android.screenlock.entity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.bridatra.android.screenlock.umsdk.os.df.AppSummaryObject;

import java.io.Serializable;

public class LockScreenTask implements Serializable {
	/**
	 * Values for mType. A new task's type defaults to 0, which equals TASK_TYPE_NONE.
	 */
	public static final int TASK_TYPE_DEFAULT = 5;
	public static final int TASK_TYPE_DETAIL = 2;
	public static final int TASK_TYPE_DETAIL_EXTEND = 4;
	public static final int TASK_TYPE_LIST = 1;
	public static final int TASK_TYPE_LIST_EXTEND = 3;
	public static final int TASK_TYPE_NONE = 0;
	public static final int TASK_TYPE_READ = 7;
	public static final int TASK_TYPE_UNLOCK_AND_EARN_POINTS = 6;
	/**
	 * Single key shared by all four transfer methods, so a put and a read always meet under the
	 * same entry.
	 */
	private static final String KEY_SERIALIZABLE = "dd954b43da99d433";

	/**
	 * The bundle must be non-null or this throws NullPointerException. It returns null when the
	 * key is absent or holds some other type.
	 */
	public static LockScreenTask getFromBundle(Bundle bundle) {
		Serializable serializable = bundle
				.getSerializable(LockScreenTask.KEY_SERIALIZABLE);
		if (serializable == null) {
			return null;
		}
		if (serializable instanceof LockScreenTask) {
			return (LockScreenTask) serializable;
		}
		return null;
	}

	/**
	 * Same as getFromBundle, but reads an intent extra; a null intent throws NullPointerException.
	 */
	public static LockScreenTask getFromIntent(Intent intent) {
		Serializable serializable = intent
				.getSerializableExtra(LockScreenTask.KEY_SERIALIZABLE);
		if (serializable == null) {
			return null;
		}
		if (serializable instanceof LockScreenTask) {
			return (LockScreenTask) serializable;
		}
		return null;
	}

	private AppSummaryObject mAdSummaryObject;
	/**
	 * Transient fields are skipped by Java serialization, so after a parceled bundle or intent is
	 * read back this is null and must be set again.
	 */
	private transient Drawable mBackgroundDrawable;
	private BrowserObject mBrowserObject;
	private String mTitle;
	private int mType;
	private UnlockScreenTask mUnlockScreenTask;

	public AppSummaryObject getAdSummaryObject() {
		return this.mAdSummaryObject;
	}

	public Drawable getBackgroundDrawable() {
		return this.mBackgroundDrawable;
	}

	public BrowserObject getBrowserObject() {
		return this.mBrowserObject;
	}

	public String getTitle() {
		return this.mTitle;
	}

	public int getType() {
		return this.mType;
	}

	public UnlockScreenTask getUnlockScreenTask() {
		return this.mUnlockScreenTask;
	}

	public void setAdSummaryObject(AppSummaryObject adSummaryObject) {
		this.mAdSummaryObject = adSummaryObject;
	}

	public void setBackgroundDrawable(Drawable backgroundDrawable) {
		this.mBackgroundDrawable = backgroundDrawable;
	}

	public void setBrowserObject(BrowserObject browserObject) {
		this.mBrowserObject = browserObject;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	/**
	 * Returns the same bundle for chaining, or null when given null, without touching anything
	 * else.
	 */
	public Bundle setToBundle(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		bundle.putSerializable(LockScreenTask.KEY_SERIALIZABLE, this);
		return bundle;
	}

	/**
	 * Chooses the Serializable overload of putExtra. Like setToBundle, it returns the same intent,
	 * or null for a null argument.
	 */
	public Intent setToIntent(Intent intent) {
		if (intent == null) {
			return null;
		}
		intent.putExtra(LockScreenTask.KEY_SERIALIZABLE, this);
		return intent;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public void setUnlockScreenTask(UnlockScreenTask unlockScreenTask) {
		this.mUnlockScreenTask = unlockScreenTask;
	}
}
