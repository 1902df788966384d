package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;

public class JsShortcutData {
	private String shortcutName = "网页快捷方式";
	private String iconUrl;
	private String shareUrl;
	private String pageUrl;
	private String targetUrl;
	private String category;
	private String summary;

	public String getShortcutName() {
		return this.shortcutName;
	}

	public void setShortcutName(String paramString) {
		try {
			if ((paramString = StringUtils.trimOrNull(paramString)) == null)
				return;
		} catch (Throwable localThrowable) {
		}
		this.shortcutName = paramString;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public void setIconUrl(String paramString) {
		this.iconUrl = StringUtils.trimOrNull(paramString);
	}

	public String getShareUrl() {
		return this.shareUrl;
	}

	public void setShareUrl(String paramString) {
		this.shareUrl = StringUtils.trimOrNull(paramString);
	}

	public String getPageUrl() {
		return this.pageUrl;
	}

	public void setPageUrl(String paramString) {
		this.pageUrl = StringUtils.trimOrNull(paramString);
	}

	public String getTargetUrl() {
		return this.targetUrl;
	}

	public void setTargetUrl(String paramString) {
		this.targetUrl = StringUtils.trimOrNull(paramString);
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(String paramString) {
		this.category = StringUtils.trimOrNull(paramString);
	}

	public String getSummary() {
		return this.summary;
	}

	public void setSummary(String paramString) {
		this.summary = StringUtils.trimOrNull(paramString);
	}

	public boolean hasIconUrl() {
		return ((this.iconUrl != null) && (this.iconUrl.length() > 0));
	}
}
