/*
 * Carries the data for one browsable entry: title, description, image URL, website, an int type
 * and token ids, a points value and a share flag. It has no logic beyond getters and setters, and
 * being Serializable lets it travel inside a LockScreenTask.
 */
package com.bridatra.android.screenlock.entity;

import java.io.Serializable;

public class BrowserObject implements Serializable{

	private String title;
	private String desc;
	private String image_url;
	private String website;
	private int type;
	private int token_ids;
	/**
	 * Points are a double here, while other entities in this package use float or int for similar
	 * amounts.
	 */
	private double points;
	private boolean is_can_share;

	public String getDesc() {
		return desc;
	}

	public String getImage_url() {
		return image_url;
	}

	public double getPoints() {
		return points;
	}

	public String getTitle() {
		return title;
	}

	public int getToken_ids() {
		return token_ids;
	}

	public int getType() {
		return type;
	}

	public String getWebsite() {
		return website;
	}

	/**
	 * The boolean accessor uses the is-prefix, so the field is_can_share is read through
	 * isIs_can_share.
	 */
	public boolean isIs_can_share() {
		return is_can_share;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setIs_can_share(boolean is_can_share) {
		this.is_can_share = is_can_share;
	}

	public void setPoints(double points) {
		this.points = points;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToken_ids(int token_ids) {
		this.token_ids = token_ids;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

}
