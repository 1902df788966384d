/*
 * Keeps a name and an ordered list of JsRequestParams, added one at a time and read back by index.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JsRequestList extends Object implements Serializable {

	private String name;
	private ArrayList items;

	public JsRequestList() {
		this.items = new ArrayList();
	}

	public JsRequestParams getItem(int index) {
		// The list is raw, so this cast is where an element of the wrong type would fail; an index
		// outside 0 to size-1 throws IndexOutOfBoundsException.
		return (JsRequestParams) this.items.get(index);
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean addItem(JsRequestParams request) {
		// Duplicates and null are accepted, and ArrayList.add always returns true.
		return this.items.add(request);
	}
}
