/*
 * Holds one exchange item: message, title, URL, image, an int status and int ids, exposed only
 * through getters and setters. It is Serializable, so it can be passed in bundles and intents.
 */
package com.bridatra.android.screenlock.entity;

import java.io.Serializable;

public class Exchange implements Serializable {

	private String item_msg;
	/**
	 * An item whose status was never set reads 0.
	 */
	private int item_status;
	private String item_title;
	private String item_url;
	private String item_image;
	/**
	 * Int id, so 0 is what an unset item reports.
	 */
	private int item_ids;
	public String getItem_msg() {
		return item_msg;
	}
	public int getItem_status() {
		return item_status;
	}
	public String getItem_title() {
		return item_title;
	}
	public String getItem_url() {
		return item_url;
	}
	public String getItem_image() {
		return item_image;
	}
	public int getItem_ids() {
		return item_ids;
	}
	public void setItem_msg(String item_msg) {
		this.item_msg = item_msg;
	}
	public void setItem_status(int item_status) {
		this.item_status = item_status;
	}
	public void setItem_title(String item_title) {
		this.item_title = item_title;
	}
	public void setItem_url(String item_url) {
		this.item_url = item_url;
	}
	public void setItem_image(String item_image) {
		this.item_image = item_image;
	}
	public void setItem_ids(int item_ids) {
		this.item_ids = item_ids;
	}

	
}
