/*
 * Holds a token string and a float earn amount. It is Serializable, so it travels inside a
 * LockScreenTask when that task is serialized.
 */
package com.bridatra.android.screenlock.entity;

import java.io.Serializable;

public class UnlockScreenTask implements Serializable{

	private String token;
	private float earn;
	
	public float getEarn() {
		return earn;
	}
	public String getToken() {
		return token;
	}
	public void setEarn(float earn) {
		this.earn = earn;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
