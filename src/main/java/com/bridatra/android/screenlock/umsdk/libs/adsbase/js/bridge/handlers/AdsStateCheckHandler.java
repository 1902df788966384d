/*
 * Checks the bridge's ad state synchronously and turns the returned ResultStatus into an errorJson
 * response: UnSupport gives code 4, Success gives code 0, and anything else gives code 3.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.bridge.handlers;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.ResultStatus;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.JsonHandler;

import org.json.JSONObject;

/**
 * 以同步的方式得到桥接对象检查后的状态
 * 
 */
public final class AdsStateCheckHandler extends JsonHandler {

	@Override
	protected JSONObject buildResponse(Bridge bridge, BridgeHost bridgeHost) {
		JSONObject result = null;
		try {
			do {
				// A missing bridge gets code 3, the same code as an unknown status.
				if (bridge == null) {
					result = errorJson(3);
					break;
				}
				

				ResultStatus status = bridge.checkAdsState();
				switch (status) {
				case UnSupport:
					result = errorJson(4);
					break;
				case Success:
					result = errorJson(0);
					break;
				default:
					result = errorJson(3);
					break;
				}
			} while (false);
		} catch (Throwable t) {

		}
		// This is null when checkAdsState throws or returns null, because switching on a null enum
		// throws and the catch leaves result unset.
		return result;
	}

}
