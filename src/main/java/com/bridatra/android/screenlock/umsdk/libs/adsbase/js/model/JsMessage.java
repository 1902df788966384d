package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.config.slot.AdConfig;
import com.bridatra.android.screenlock.umsdk.libs.common.persist.core.model.JsDataModel;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;
import org.json.JSONObject;

public class JsMessage implements JsDataModel {

	private String name;
	private String tag;

	private String path;
	private String data;

	private long timestamp;
	private int mode;

	private AdConfig slot;

	private boolean active = true;
	private boolean enabled;
	private boolean ready;

	private JsCallInfo callInfo;

	private String callbackName;

	public void setMode(int paramInt) {
		this.mode = paramInt;
	}

	public void setTimestamp(long paramInt) {
		this.timestamp = paramInt;
	}

	public void setSlot(AdConfig paramBaseSlot) {
		this.slot = paramBaseSlot;
	}

	public void setCallInfo(JsCallInfo paramJsCallInfo) {
		this.callInfo = paramJsCallInfo;
	}

	public void setCallbackName(String callbackName) {
		this.callbackName = callbackName;
	}

	public void setReady(boolean isReady) {
		this.ready = isReady;
	}

	public boolean isReady() {
		return this.ready;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEnabled(boolean isEnabled) {
		this.enabled = isEnabled;
	}

	public String getCallbackName() {
		return this.callbackName;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setActive(boolean isActive) {
		this.active = isActive;
	}

	public String getName() {
		return this.name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTag() {
		return this.tag;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getPath() {
		return this.path;
	}

	public void fromJson(String paramString) {
		JSONObject localroot = JsonUtils.parseObject(paramString);
		if (localroot != null) {
			try {
				String key = "" + "";
				key = key.trim() + "";
				String Name = JsonUtils.optString(localroot, key, "");
				key = "" + "";
				key = key.trim() + "";
				int intType = JsonUtils.optInt(localroot, key, 0);
				this.slot = new AdConfig(Name, intType);

				key = "".trim() + "";
				String slot_example = JsonUtils.optString(localroot, key, null);
				this.slot.deserialize(slot_example);

			} catch (Throwable e) {
			}

			this.mode = JsonUtils.optInt(localroot, "", 0);

			this.name = JsonUtils.optString(localroot, "", null);
			this.tag = JsonUtils.optString(localroot, "", null);
			this.path = JsonUtils.optString(localroot, "", null);

			this.timestamp = JsonUtils.optLong(localroot, "", 0L);

			this.data = JsonUtils.optString(localroot, "", null);

			this.enabled = JsonUtils.optBoolean(localroot, "", true);
			this.active = JsonUtils.optBoolean(localroot, "", true);

			try {
				this.callInfo = new JsCallInfo();
				String callInfo = JsonUtils.optString(localroot, "", null);
				this.callInfo.fromJson(callInfo);
			} catch (Throwable t) {
			}
		}
	}

	@Override
	public void restoreFromJson(String paramString) {
		fromJson(paramString);
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public AdConfig getSlot() {
		return this.slot;
	}

	public JsCallInfo getCallInfo() {
		return this.callInfo;
	}

	public boolean isActive() {
		return this.active;
	}

	private void putQuietly(JSONObject root, String k, Object v) {
		try {
			root.put(k, v);
		} catch (Throwable t) {
			// Ignore
		}
	}

	public String toJson() {
		JSONObject localroot = new JSONObject();
		String slot_mId = "" + "";
		slot_mId = slot_mId.trim() + "";
		putQuietly(localroot, slot_mId, slot.getId());
		String slot_mType = "" + "";
		slot_mType = slot_mType.trim() + "";
		putQuietly(localroot, slot_mType, slot.getType());
		String slot_config = "" + "";
		putQuietly(localroot, slot_config, slot.serialize());

		String mode = "" + "";
		putQuietly(localroot, mode, this.mode);
		String slot_name = "" + "";
		putQuietly(localroot, slot_name, this.name);
		String slot_tag = "" + "";
		putQuietly(localroot, slot_tag, this.tag);
		String slot_path = "" + "";
		putQuietly(localroot, slot_path, this.path);
		String slot_timestamp = "" + "";
		putQuietly(localroot, slot_timestamp, this.timestamp);
		String slot_data = "" + "";
		putQuietly(localroot, slot_data, this.data);
		String slot_enabled = "" + "";
		putQuietly(localroot, slot_enabled, this.enabled);
		String slot_active = "" + "";
		putQuietly(localroot, slot_active, this.active);
		String slot_call_info = "" + "";
		putQuietly(localroot, slot_call_info, callInfo.toJson());
		return localroot.toString();
	}

	@Override
	public boolean canPersist() {
		return true;
	}

	@Override
	public String persistToJson() {
		return toJson();
	}

	@Override
	public String toString() {

		return super.toString();
	}
}
