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

		this.urlType = 1;

	}

	public void setKey(String paramString) {
		this.key = paramString;
	}

	public void setLabel(String paramString) {
		this.label = paramString;
	}

	public void setUrl(String paramString) {
		this.url = StringUtils.trimOrNull(paramString);
		if (this.url == null) {
			this.urlType = 1;
			return;
		}
		this.urlType = 2;
	}

	public void setHint(String paramString) {
		this.hint = paramString;
	}

	public void setFallbackUrl(String paramString) {
		this.fallbackUrl = paramString;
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
