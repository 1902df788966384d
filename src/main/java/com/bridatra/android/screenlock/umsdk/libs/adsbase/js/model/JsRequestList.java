package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JsRequestList extends Object implements Serializable {

	private String name;
	private ArrayList items;

	public JsRequestList() {
		this.items = new ArrayList();
	}

	public JsRequestParams getItem(int paramInt) {
		return (JsRequestParams) this.items.get(paramInt);
	}

	public void setName(String paramString) {
		this.name = paramString;
	}

	public boolean addItem(JsRequestParams paramJsRequest) {
		return this.items.add(paramJsRequest);
	}
}
