/*
 * Records the target of a script callback: an optional request code, a trimmed page URL and a
 * trimmed callback function name. The identity built in refreshIdentity drives both equals and
 * hashCode, so items with the same page URL and function name are equal whatever their request
 * codes. Persistence goes through JsDataModel: persistToJson writes the three strings,
 * restoreFromJson reads them back and rebuilds the identity, and canPersist allows only valid
 * items.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.AdsConfigStrings;
import com.bridatra.android.screenlock.umsdk.libs.common.hash.DigestUtils;
import com.bridatra.android.screenlock.umsdk.libs.common.persist.core.model.JsDataModel;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import org.json.JSONObject;

public class JsCallbackItem implements JsDataModel {
	private String pageUrl;
	private String callbackFunction;
	private String requestCode;
	/**
	 * Cached result of refreshIdentity. It must be rebuilt whenever pageUrl or callbackFunction
	 * changes, or equals and hashCode will use an outdated value.
	 */
	private int identity;
	private boolean valid = false;

	public JsCallbackItem() {

	}

	/**
	 * Leaves the request code null.
	 */
	public JsCallbackItem(String pageUrl, String callbackFunction) {
		this(null, pageUrl, callbackFunction);
	}

	public JsCallbackItem(String requestCode, String pageUrl,
			String callbackFunction) {
		this.requestCode = requestCode;
		// Both setters run before refreshIdentity because the identity is built from the trimmed
		// values.
		setPageUrl(pageUrl);
		setCallbackFunction(callbackFunction);
		refreshIdentity();
	}

	private void setPageUrl(String pageUrl) {
		this.pageUrl = StringUtils.trimOrNull(pageUrl);
	}

	private void setCallbackFunction(String callbackFunction) {
		this.callbackFunction = StringUtils.trimOrNull(callbackFunction);
	}

	// The identity is the hash of the digest of prefix, page URL and callback name
	private void refreshIdentity() {
		// A null part is skipped rather than added as text: for example, page "p" with function
		// "f" digests the prefix followed by "pf", and with no function it digests the prefix
		// followed by "p".
		String str = AdsConfigStrings.getIdentityPrefix();
		if (this.pageUrl != null)
			str = str + this.pageUrl;
		if (this.callbackFunction != null)
			str = str + this.callbackFunction;
		this.identity = DigestUtils.digest(str).hashCode();
		// An item is valid only when both parts are present, but its identity is computed either
		// way.
		this.valid = ((this.pageUrl != null) && (this.callbackFunction != null));
	}

	public String getPageUrl() {
		return this.pageUrl;
	}

	public String getRequestCode() {
		return this.requestCode;
	}

	public String getCallbackFunction() {
		return this.callbackFunction;
	}

	public boolean isValid() {
		return this.valid;
	}

	@Override
	public boolean equals(Object other) {
		if ((other == null))
			return false;
		if (other == this)
			return true;
		if ((other instanceof JsCallbackItem)) {
			try {
				// Only the identity ints are compared, so the request code has no effect on
				// equality.
				return ((JsCallbackItem) other).identity == this.identity;
			} catch (Throwable t) {
				return super.equals(other);
			}
		}
		return false;
	}

	@Override
	public void restoreFromJson(String json) {
		JSONObject root = JsonUtils.parseObject(json);
		// Input that does not parse leaves the object unchanged.
		if (root != null) {
			this.requestCode = JsonUtils
					.optString(root, "", null);
			setPageUrl(JsonUtils.optString(root, "", null));
			setCallbackFunction(JsonUtils.optString(root, "", null));
			refreshIdentity();
		}
	}

	@Override
	public int hashCode() {
		// Returns the same identity that equals compares, which keeps the two methods consistent.
		return this.identity;
	}

	@Override
	public boolean canPersist() {
		return isValid();
	}

	@Override
	public String persistToJson() {
		JSONObject root = new JSONObject();
		JsonUtils.putString(root,
				"",
				this.requestCode);
		JsonUtils.putString(root, "",
				this.pageUrl);
		JsonUtils.putString(root, "",
				this.callbackFunction);
		return root.toString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(
				"JsModel_CallBack_Item {\n");

		builder.append("  mRequestCode").append("=\"")
				.append(this.requestCode).append('"').append("\n");

		builder.append("  mReceiveCallBack_PageUrl").append("=\"")
				.append(this.pageUrl).append('"').append("\n");

		builder.append("  mCallBackFunctionName").append("=\"")
				.append(this.callbackFunction).append('"').append("\n");

		builder.append("  mThisHashCode").append("=")
				.append(this.identity).append("\n");

		builder.append("").append(this.valid).append("\n");

		return builder.append('}').toString();
	}
}
