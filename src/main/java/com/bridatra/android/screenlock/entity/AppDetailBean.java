/*
 * Holds one detail record: a message, an amount and a time string, with plain accessors. It is
 * Serializable, so it can be stored in Android bundles and intent extras.
 */
package com.bridatra.android.screenlock.entity;

import java.io.Serializable;

public class AppDetailBean implements Serializable{

	private String msg;
	/**
	 * Stored as float, so fractional amounts keep only about seven significant digits.
	 */
	private float amount;
	private String time;

	public float getAmount() {
		return amount;
	}

	public String getMsg() {
		return msg;
	}

	public String getTime() {
		return time;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
