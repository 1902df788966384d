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
	private int identity;
	private boolean valid = false;

	public JsCallbackItem() {

	}

	public JsCallbackItem(String paramString1, String paramString2) {
		this(null, paramString1, paramString2);
	}

	public JsCallbackItem(String paramString1, String paramString2,
			String paramString3) {
		this.requestCode = paramString1;
		setPageUrl(paramString2);
		setCallbackFunction(paramString3);
		refreshIdentity();
	}

	private void setPageUrl(String paramString) {
		this.pageUrl = StringUtils.trimOrNull(paramString);
	}

	private void setCallbackFunction(String paramString) {
		this.callbackFunction = StringUtils.trimOrNull(paramString);
	}

	// The identity is the hash of the digest of prefix, page URL and callback name
	private void refreshIdentity() {
		String str = AdsConfigStrings.getIdentityPrefix();
		if (this.pageUrl != null)
			str = str + this.pageUrl;
		if (this.callbackFunction != null)
			str = str + this.callbackFunction;
		this.identity = DigestUtils.digest(str).hashCode();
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
	public boolean equals(Object paramObject) {
		if ((paramObject == null))
			return false;
		if (paramObject == this)
			return true;
		if ((paramObject instanceof JsCallbackItem)) {
			try {
				return ((JsCallbackItem) paramObject).identity == this.identity;
			} catch (Throwable localThrowable) {
				return super.equals(paramObject);
			}
		}
		return false;
	}

	@Override
	public void restoreFromJson(String paramString) {
		JSONObject localroot = JsonUtils.parseObject(paramString);
		if (localroot != null) {
			this.requestCode = JsonUtils
					.optString(localroot, "", null);
			setPageUrl(JsonUtils.optString(localroot, "", null));
			setCallbackFunction(JsonUtils.optString(localroot, "", null));
			refreshIdentity();
		}
	}

	@Override
	public int hashCode() {
		return this.identity;
	}

	@Override
	public boolean canPersist() {
		return isValid();
	}

	@Override
	public String persistToJson() {
		JSONObject localroot = new JSONObject();
		JsonUtils.putString(localroot,
				"",
				this.requestCode);
		JsonUtils.putString(localroot, "",
				this.pageUrl);
		JsonUtils.putString(localroot, "",
				this.callbackFunction);
		return localroot.toString();
	}

	@Override
	public String toString() {
		StringBuilder localStringBuilder = new StringBuilder(
				"JsModel_CallBack_Item {\n");

		localStringBuilder.append("  mRequestCode").append("=\"")
				.append(this.requestCode).append('"').append("\n");

		localStringBuilder.append("  mReceiveCallBack_PageUrl").append("=\"")
				.append(this.pageUrl).append('"').append("\n");

		localStringBuilder.append("  mCallBackFunctionName").append("=\"")
				.append(this.callbackFunction).append('"').append("\n");

		localStringBuilder.append("  mThisHashCode").append("=")
				.append(this.identity).append("\n");

		localStringBuilder.append("").append(this.valid).append("\n");

		return localStringBuilder.append('}').toString();
	}
}
