/*
 * Holds one parsed banner response: id, resource and click URLs, markup, scripts, placement and
 * refresh seconds. Fields never set keep empty-string or 30-second defaults. BannerController
 * fills it in parseResponse, stores it in BannerManager, and reads it back when rendering. A
 * non-empty placement sends it down the placement banner path instead of the web banner path.
 */
package com.bridatra.android.screenlock.umsdk.banner;

public class BannerData {
	private int    bannerId = 0;
	private String resourceUrl = "";
	private String clickUrl = "";
	private String html = "";
	private String jsCode = "";
	private String jsCodePost = "";
	private String placement = "";
	/**
	 * Set from the response but has no getter here; the controller keeps its own refreshInterval.
	 */
	private int refreshSeconds = 30;
	

	
	protected int getBannerId() {
		return bannerId;
	}
	protected void setBannerId(int bannerId) {
		this.bannerId = bannerId;
	}
	protected void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}
	protected String getResourceUrl() {
		return resourceUrl;
	}
	protected void setRefreshSeconds(int refreshSeconds) {
		this.refreshSeconds = refreshSeconds;
	}
	protected void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
	protected String getClickUrl() {
		return this.clickUrl;
	}
	protected void setHtml(String html) {
		this.html = html;
	}
	protected String getHtml() {
		return html;
	}
	protected void setJsCode(String jsCode) {
		this.jsCode = jsCode;
	}
	protected String getJsCode() {
		return this.jsCode;
	}
	protected void setJsCodePost(String jsCode) {
		this.jsCodePost = jsCode;
	}
	protected String getJsCodePost() {
		return this.jsCodePost;
	}
	
	protected void setPlacement(String placement) {
		this.placement = placement;
	}
	protected String getPlacement() {
		return this.placement;
	}
	
}
