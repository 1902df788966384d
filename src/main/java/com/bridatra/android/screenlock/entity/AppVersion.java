/*
 * Mutable holder with only getters and setters and no checks; until set, the strings are null and
 * apkCode is 0.
 */
package com.bridatra.android.screenlock.entity;

/**
 * The newest version the server offers: its version code, APK address and message.
 */
public class AppVersion {

	/**
	 * An integer code, so versions compare numerically.
	 */
	private int apkCode;
	private String apkUrl;
	private String updateMessage;
	public int getApkCode() {
		return apkCode;
	}
	public void setApkCode(int apkCode) {
		this.apkCode = apkCode;
	}
	public String getApkUrl() {
		return apkUrl;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
	public String getUpdateMessage() {
		return updateMessage;
	}
	public void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
	}
}
