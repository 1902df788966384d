/*
 * Bundles one script message for persistence: an ad slot (AdConfig), a name, tag, path, data
 * string, timestamp, mode, enabled, active and ready flags, a JsCallInfo and a callback name.
 * toJson breaks the slot into its id, type and serialized config and nests the call info as its
 * own JSON string, and fromJson rebuilds both from those pieces. As a JsDataModel it always allows
 * persisting, with persistToJson and restoreFromJson calling toJson and fromJson. ready and
 * callbackName are not written to the JSON, so they do not survive a save and restore.
 */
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

	/**
	 * Starts as true, and fromJson also defaults it to true when it is missing. enabled starts
	 * false here but defaults to true on restore.
	 */
	private boolean active = true;
	private boolean enabled;
	private boolean ready;

	private JsCallInfo callInfo;

	private String callbackName;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setSlot(AdConfig slot) {
		this.slot = slot;
	}

	public void setCallInfo(JsCallInfo callInfo) {
		this.callInfo = callInfo;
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

	public void fromJson(String json) {
		JSONObject root = JsonUtils.parseObject(json);
		// JSON that does not parse leaves every field unchanged.
		if (root != null) {
			try {
				String key = "" + "";
				key = key.trim() + "";
				String slotId = JsonUtils.optString(root, key, "");
				key = "" + "";
				key = key.trim() + "";
				int slotType = JsonUtils.optInt(root, key, 0);
				// A new AdConfig replaces the old slot before its config is read. If reading the
				// slot fails, the error is caught here and the remaining fields are still
				// restored.
				this.slot = new AdConfig(slotId, slotType);

				key = "".trim() + "";
				String slotConfig = JsonUtils.optString(root, key, null);
				// The slot id and type come from the constructor, and the rest comes from the
				// config string that toJson wrote with slot.serialize().
				this.slot.deserialize(slotConfig);

			} catch (Throwable e) {
			}

			this.mode = JsonUtils.optInt(root, "", 0);

			this.name = JsonUtils.optString(root, "", null);
			this.tag = JsonUtils.optString(root, "", null);
			this.path = JsonUtils.optString(root, "", null);

			this.timestamp = JsonUtils.optLong(root, "", 0L);

			this.data = JsonUtils.optString(root, "", null);

			this.enabled = JsonUtils.optBoolean(root, "", true);
			this.active = JsonUtils.optBoolean(root, "", true);

			try {
				// A new JsCallInfo is assigned even when its JSON is missing, and
				// JsCallInfo.fromJson swallows its own parse errors, so after a successful parse
				// callInfo is a fresh object, possibly empty.
				this.callInfo = new JsCallInfo();
				String callInfoJson = JsonUtils.optString(root, "", null);
				this.callInfo.fromJson(callInfoJson);
			} catch (Throwable t) {
			}
		}
	}

	@Override
	public void restoreFromJson(String json) {
		fromJson(json);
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

	/**
	 * Lets toJson continue past a value that JSONObject rejects, dropping only that entry.
	 */
	private void putQuietly(JSONObject root, String key, Object value) {
		try {
			root.put(key, value);
		} catch (Throwable t) {
			// Ignore
		}
	}

	/**
	 * Requires slot and callInfo to be non-null, because they are dereferenced outside putQuietly.
	 */
	public String toJson() {
		JSONObject root = new JSONObject();
		String slotIdKey = "" + "";
		slotIdKey = slotIdKey.trim() + "";
		putQuietly(root, slotIdKey, slot.getId());
		String slotTypeKey = "" + "";
		slotTypeKey = slotTypeKey.trim() + "";
		putQuietly(root, slotTypeKey, slot.getType());
		String slotConfigKey = "" + "";
		putQuietly(root, slotConfigKey, slot.serialize());

		String modeKey = "" + "";
		putQuietly(root, modeKey, this.mode);
		String nameKey = "" + "";
		putQuietly(root, nameKey, this.name);
		String tagKey = "" + "";
		putQuietly(root, tagKey, this.tag);
		String pathKey = "" + "";
		putQuietly(root, pathKey, this.path);
		String timestampKey = "" + "";
		putQuietly(root, timestampKey, this.timestamp);
		String dataKey = "" + "";
		putQuietly(root, dataKey, this.data);
		String enabledKey = "" + "";
		putQuietly(root, enabledKey, this.enabled);
		String activeKey = "" + "";
		putQuietly(root, activeKey, this.active);
		String callInfoKey = "" + "";
		// The call info is stored as its own JSON string, which fromJson passes back to
		// JsCallInfo.fromJson.
		putQuietly(root, callInfoKey, callInfo.toJson());
		return root.toString();
	}

	@Override
	public boolean canPersist() {
		// Every message may be persisted, unlike JsCallbackItem, which checks that it is valid.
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
