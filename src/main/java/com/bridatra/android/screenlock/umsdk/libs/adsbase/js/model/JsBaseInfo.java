/*
 * Holds the key, label, hint, URL and fallback URL of a request, and keeps a URL type in step with
 * the URL. The type is 1 while no URL is stored and 2 once setUrl keeps a value, and subclasses
 * such as JsRequestParams inherit this state.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import java.io.Serializable;

public class JsBaseInfo implements Serializable {

	private String key;
	private String label;
	private int urlType;
	private String url;
	private String hint;
	private String fallbackUrl = null;

	public JsBaseInfo() {

		// Starts at type 1, the same value setUrl assigns when StringUtils.trimOrNull returns
		// null, so a new instance already reports that no URL is set.
		this.urlType = 1;

	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setUrl(String url) {
		// The type follows the stored URL: when trimOrNull returns a string the type becomes 2,
		// and when it returns null the type is reset to 1.
		this.url = StringUtils.trimOrNull(url);
		if (this.url == null) {
			this.urlType = 1;
			return;
		}
		this.urlType = 2;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setFallbackUrl(String fallbackUrl) {
		// Stored as given, unlike url: it is not trimmed and it does not change urlType.
		this.fallbackUrl = fallbackUrl;
	}

	public String getKey() {
		return this.key;
	}

	public String getLabel() {
		return this.label;
	}

	public int getUrlType() {
		return this.urlType;
	}

	public String getUrl() {
		return this.url;
	}

	public String getHint() {
		return this.hint;
	}

	public String getFallbackUrl() {
		return this.fallbackUrl;
	}

}
