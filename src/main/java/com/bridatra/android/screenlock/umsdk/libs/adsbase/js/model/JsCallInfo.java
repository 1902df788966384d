package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import org.json.JSONObject;

public class JsCallInfo {

	private String actionName;
	private JSONObject params;

	private String pageUrl;
	private String title;
	private String iconUrl;
	private int count;

	public JSONObject getParams() {
		return this.params;
	}

	public void setCount(int paramInt) {
		this.count = paramInt;
	}

	public void setTitle(String paramString) {
		this.title = StringUtils.trimOrNull(paramString);
	}

	public void setParams(JSONObject paramJSONObject) {
		this.params = paramJSONObject;
	}

	public String getTitle() {
		return this.title;
	}

	public String getParam(int paramInt) {
		String str = null;
		try {
			if (this.params == null)
				return str;
			str = JsonUtils.optString(this.params, paramInt + "", "");
			return str;
		} catch (Exception localException) {
		}
		return str;
	}

	public void setIconUrl(String paramString) {
		this.iconUrl = StringUtils.trimOrNull(paramString);
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public void setPageUrl(String paramString) {
		this.pageUrl = StringUtils.trimOrNull(paramString);
	}

	public String getPageUrl() {
		return this.pageUrl;
	}

	public void setActionName(String paramString) {
		this.actionName = StringUtils.trimOrNull(paramString);
	}

	public String getActionName() {
		if (StringUtils.isAnyBlank(new String[] { this.actionName }))
			return "";
		return this.actionName;
	}

	public void fromJson(String paramString) {

		try {
			JSONObject localJSONObject = new JSONObject(paramString);

			this.actionName = JsonUtils.optString(localJSONObject, "", null);

			this.pageUrl = JsonUtils.optString(localJSONObject, "", null);

			this.title = JsonUtils.optString(localJSONObject, "", null);

			this.iconUrl = JsonUtils.optString(localJSONObject, "", null);

			this.count = JsonUtils.optInt(localJSONObject, "", 0);

			this.params = JsonUtils.parseObject(JsonUtils.optString(localJSONObject, "", null));

		} catch (Throwable localThrowable) {
		}

	}

	public int getCount() {
		return this.count;
	}

	public boolean isComplete() {
		return ((this.title != null) && (this.pageUrl != null) && (this.iconUrl != null));
	}

	public String toJson() {
		String str2 = null;
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("", this.actionName);
			localJSONObject.put("", this.pageUrl);
			localJSONObject.put("", this.title);
			localJSONObject.put("", this.iconUrl);
			localJSONObject.put("", this.count);

			if (this.params != null) {
				localJSONObject.put("", this.params.toString());
			}

			str2 = localJSONObject.toString();
		} catch (Throwable localthrowable) {
			localthrowable.printStackTrace();
		}
		return str2;
	}

	@Override
	public String toString() {

		return super.toString();

	}
}
