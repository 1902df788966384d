/*
 * Handler base for messages that carry JSON input: it parses the data, pulls out one nested object
 * and passes only that object to the subclass, then serializes the reply. Missing data, unparsable
 * JSON or a missing nested object give error code 2; a null reply or any exception gives code 3.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONObject;

public abstract class ParamsJsonHandler extends BaseHandler {

	@Override
	public String handle(Bridge bridge, BridgeHost host, String data) {
		try {
			if (data == null)
				return errorString(2);
			JSONObject params = JsonUtils.parseObject(data);
			if (params == null)
				return errorString(2);
			JSONObject object = JsonUtils.optJsonObject(params, "",
					(JSONObject) null);
			if (object == null)
				return errorString(2);
			return toStringOrError(buildResponse(bridge, host,
					object));
		} catch (Throwable e) {
		}
		return errorString(3);
	}

	protected abstract JSONObject buildResponse(Bridge bridge,
			BridgeHost host, JSONObject object);
}
