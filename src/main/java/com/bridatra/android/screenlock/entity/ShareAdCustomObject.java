/*
 * Pairs a ShareAdObject with an app icon URL. Unlike the other entities in this package it is not
 * Serializable, so it cannot be put into a bundle or intent as a serializable extra.
 */
package com.bridatra.android.screenlock.entity;

import com.bridatra.android.screenlock.umsdk.os.df.ShareAdObject;

public class ShareAdCustomObject {
	private ShareAdObject shareAdObject;
	private String appIconUrl;
	public String getAppIconUrl() {
		return appIconUrl;
	}
	public ShareAdObject getShareAdObject() {
		return shareAdObject;
	}
	public void setAppIconUrl(String appIconUrl) {
		this.appIconUrl = appIconUrl;
	}
	public void setShareAdObject(ShareAdObject shareAdObject) {
		this.shareAdObject = shareAdObject;
	}
	
}
