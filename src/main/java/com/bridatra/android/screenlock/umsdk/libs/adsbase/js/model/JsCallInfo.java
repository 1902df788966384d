/*
 * Describes one call that comes from page script: an action name, a page URL, a title, an icon
 * URL, a count and a JSON object of parameters. Setters trim the text fields through
 * StringUtils.trimOrNull. fromJson and toJson convert the whole record to and from a JSON string,
 * with params nested in its string form. isComplete checks whether the title, page URL and icon
 * URL are all set.
 */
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

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = StringUtils.trimOrNull(title);
	}

	public void setParams(JSONObject params) {
		this.params = params;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * Looks up parameters by their position written as a string, so index 2 reads key "2". Returns
	 * null when no params were set and "" when the key is missing.
	 */
	public String getParam(int index) {
		String str = null;
		try {
			if (this.params == null)
				return str;
			str = JsonUtils.optString(this.params, index + "", "");
			return str;
		} catch (Exception e) {
		}
		return str;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = StringUtils.trimOrNull(iconUrl);
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = StringUtils.trimOrNull(pageUrl);
	}

	public String getPageUrl() {
		return this.pageUrl;
	}

	public void setActionName(String actionName) {
		this.actionName = StringUtils.trimOrNull(actionName);
	}

	public String getActionName() {
		// Never returns null: an unset or blank action name comes back as "".
		if (StringUtils.isAnyBlank(this.actionName))
			return "";
		return this.actionName;
	}

	public void fromJson(String text) {

		try {
			// Any parse failure stops the method quietly, so fields assigned before the failure
			// keep their new values and the others keep their old ones.
			JSONObject json = new JSONObject(text);

			this.actionName = JsonUtils.optString(json, "", null);

			this.pageUrl = JsonUtils.optString(json, "", null);

			this.title = JsonUtils.optString(json, "", null);

			this.iconUrl = JsonUtils.optString(json, "", null);

			this.count = JsonUtils.optInt(json, "", 0);

			// params is stored as a nested JSON string, the same form toJson writes, so it is
			// parsed a second time here.
			this.params = JsonUtils.parseObject(JsonUtils.optString(json, "", null));

		} catch (Throwable t) {
		}

	}

	public int getCount() {
		return this.count;
	}

	public boolean isComplete() {
		// count and params play no part here; only the three display fields must be non-null.
		return ((this.title != null) && (this.pageUrl != null) && (this.iconUrl != null));
	}

	public String toJson() {
		String result = null;
		try {
			JSONObject json = new JSONObject();
			json.put("", this.actionName);
			json.put("", this.pageUrl);
			json.put("", this.title);
			json.put("", this.iconUrl);
			json.put("", this.count);

			if (this.params != null) {
				json.put("", this.params.toString());
			}

			result = json.toString();
		} catch (Throwable localthrowable) {
			// On failure the stack trace is printed and null is returned.
			localthrowable.printStackTrace();
		}
		return result;
	}

	@Override
	public String toString() {

		return super.toString();

	}
}
