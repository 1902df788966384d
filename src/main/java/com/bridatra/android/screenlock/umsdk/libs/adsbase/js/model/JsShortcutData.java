/*
 * Holds the text and URLs for a page shortcut: a name, icon, share, page and target URLs, a
 * category and a summary. Every setter trims its value through StringUtils.trimOrNull. All setters
 * except the name's store the result even when it is null, while the name keeps its previous
 * value, at first a fixed default, when the new one trims to null.
 */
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

	public void setShortcutName(String shortcutName) {
		try {
			// Writes the trimmed value back into the parameter, and a null result returns early so
			// the current name stays. If trimOrNull throws, the untrimmed argument is stored
			// instead.
			if ((shortcutName = StringUtils.trimOrNull(shortcutName)) == null)
				return;
		} catch (Throwable t) {
		}
		this.shortcutName = shortcutName;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = StringUtils.trimOrNull(iconUrl);
	}

	public String getShareUrl() {
		return this.shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = StringUtils.trimOrNull(shareUrl);
	}

	public String getPageUrl() {
		return this.pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = StringUtils.trimOrNull(pageUrl);
	}

	public String getTargetUrl() {
		return this.targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = StringUtils.trimOrNull(targetUrl);
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(String category) {
		this.category = StringUtils.trimOrNull(category);
	}

	public String getSummary() {
		return this.summary;
	}

	public void setSummary(String summary) {
		this.summary = StringUtils.trimOrNull(summary);
	}

	public boolean hasIconUrl() {
		// Checks for an empty string as well as null, so an icon URL of "" counts as absent.
		return ((this.iconUrl != null) && (this.iconUrl.length() > 0));
	}
}
