package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONObject;

public abstract class ParamsJsonHandler extends BaseHandler {

	@Override
	public String handle(Bridge bridge, BridgeHost mHost, String data) {
		try {
			if (data == null)
				return errorString(2);
			JSONObject params = JsonUtils.parseObject(data);
			if (params == null)
				return errorString(2);
			JSONObject mObject = JsonUtils.optJsonObject(params, "",
					(JSONObject) null);
			if (mObject == null)
				return errorString(2);
			return toStringOrError(buildResponse(bridge, mHost,
					mObject));
		} catch (Throwable eThrowable) {
		}
		return errorString(3);
	}

	protected abstract JSONObject buildResponse(Bridge mBridge,
			BridgeHost mHost, JSONObject mObject);
}
