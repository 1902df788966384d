/*
 * Serializable holder of three strings, each null until set. RequestFactory copies phone and
 * password into every request whenever UserSession returns a user.
 */
package com.bridatra.android.screenlock.entity;

import java.io.Serializable;

/**
 * The saved user: phone, password and the avatar's URL (util/store/UserSession keeps them).
 */
public class User implements Serializable {

	private String phone;
	private String password;
	private String head_pics;
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getHead_pics() {
		return head_pics;
	}
	public void setHead_pics(String head_pics) {
		this.head_pics = head_pics;
	}
}
