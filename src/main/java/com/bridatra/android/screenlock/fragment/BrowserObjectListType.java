/*
 * Captures ArrayList<BrowserObject> as a Gson TypeToken, so getType yields the full generic type
 * for deserialization.
 */
package com.bridatra.android.screenlock.fragment;

import com.google.gson.reflect.TypeToken;
import com.bridatra.android.screenlock.entity.BrowserObject;

import java.util.ArrayList;

class BrowserObjectListType extends TypeToken<ArrayList<BrowserObject>> {

	final LockZhuanFragment fragment;

	BrowserObjectListType(LockZhuanFragment fragment) {
		this.fragment = fragment;
	}
}
