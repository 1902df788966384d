/*
 * Pairs a left and a right LockScreenTask and moves the pair through bundles and intent extras as
 * one Serializable object. It uses the same put and read pattern as LockScreenTask, but under its
 * own private key.
 */
package com.bridatra.android.screenlock.entity;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class LockScreenTaskGroup implements Serializable {
	/**
	 * This key differs from LockScreenTask's, so a group and a single task can sit in one bundle
	 * without overwriting each other.
	 */
	private static final String KEY_SERIALIZABLE = "a056c13e64f43aed";

	/**
	 * Null bundle throws NullPointerException. A missing key or a value of another type yields
	 * null.
	 */
	public static LockScreenTaskGroup getFromBundle(Bundle bundle) {
		Serializable serializable = bundle
				.getSerializable(LockScreenTaskGroup.KEY_SERIALIZABLE);
		if (serializable == null) {
			return null;
		}
		if (serializable instanceof LockScreenTaskGroup) {
			return (LockScreenTaskGroup) serializable;
		}
		return null;
	}

	public static LockScreenTaskGroup getFromIntent(Intent intent) {
		Serializable serializable = intent
				.getSerializableExtra(LockScreenTaskGroup.KEY_SERIALIZABLE);
		if (serializable == null) {
			return null;
		}
		if (serializable instanceof LockScreenTaskGroup) {
			return (LockScreenTaskGroup) serializable;
		}
		return null;
	}

	/**
	 * Both tasks are serialized with the group, so their transient background drawables are lost
	 * when it is parceled.
	 */
	private LockScreenTask mLeftTask;
	private LockScreenTask mRightTask;

	public LockScreenTask getLeftTask() {
		return this.mLeftTask;
	}

	public LockScreenTask getRightTask() {
		return this.mRightTask;
	}

	public void setLeftTask(LockScreenTask leftTask) {
		this.mLeftTask = leftTask;
	}

	public void setRightTask(LockScreenTask rightTask) {
		this.mRightTask = rightTask;
	}

	/**
	 * Returns the passed bundle for chaining, or null when given null.
	 */
	public Bundle setToBundle(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		bundle.putSerializable(LockScreenTaskGroup.KEY_SERIALIZABLE, this);
		return bundle;
	}

	public Intent setToIntent(Intent intent) {
		if (intent == null) {
			return null;
		}
		intent.putExtra(LockScreenTaskGroup.KEY_SERIALIZABLE, this);
		return intent;
	}
}
