/*
 * Holds one novice task entry: a description, a double point value, int status, step and type
 * codes, and a URL. It only stores and returns these values, and being Serializable lets it be
 * passed between components.
 */
package com.bridatra.android.screenlock.entity;

import java.io.Serializable;

public class NoviceTaskItem implements Serializable {
	private String item_desc;
	private double item_point;
	/**
	 * Int status code; an entry that was never set reports 0.
	 */
	private int item_statu;
	/**
	 * Int step, defaulting to 0; no ordering is enforced here.
	 */
	private int item_step;
	private int item_type;
	private String item_url;

	public String getItem_desc() {
		return item_desc;
	}

	public double getItem_point() {
		return item_point;
	}

	public int getItem_statu() {
		return item_statu;
	}

	public int getItem_step() {
		return item_step;
	}

	public int getItem_type() {
		return item_type;
	}

	public String getItem_url() {
		return item_url;
	}

	public void setItem_desc(String item_desc) {
		this.item_desc = item_desc;
	}

	public void setItem_point(double item_point) {
		this.item_point = item_point;
	}

	public void setItem_statu(int item_statu) {
		this.item_statu = item_statu;
	}

	public void setItem_step(int item_step) {
		this.item_step = item_step;
	}

	public void setItem_type(int item_type) {
		this.item_type = item_type;
	}

	public void setItem_url(String item_url) {
		this.item_url = item_url;
	}

}
