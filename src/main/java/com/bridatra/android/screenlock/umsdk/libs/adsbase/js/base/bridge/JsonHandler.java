/*
 * Handler base for messages that need no input: handle ignores the data string and serializes the
 * subclass's JSON response, turning a null response or any exception into error code 3.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge;

import org.json.JSONObject;

public abstract class JsonHandler extends BaseHandler {

	@Override
	public String handle(Bridge bridge, BridgeHost host, String data) {
		try {
			return toStringOrError(buildResponse(bridge, host));
		} catch (Throwable e) {
		}
		return errorString(3);
	}

	protected abstract JSONObject buildResponse(Bridge bridge,
			BridgeHost host);
}
