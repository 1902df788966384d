package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

import org.json.JSONObject;

public abstract class JsonHandler extends BaseHandler {

	@Override
	public String handle(Bridge bridge, BridgeHost mHost, String data) {
		try {
			return toStringOrError(buildResponse(bridge, mHost));
		} catch (Throwable eThrowable) {
		}
		return errorString(3);
	}

	protected abstract JSONObject buildResponse(Bridge mBridge,
			BridgeHost mHost);
}
