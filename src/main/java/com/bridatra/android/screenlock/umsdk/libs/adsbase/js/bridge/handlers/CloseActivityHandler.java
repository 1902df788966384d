/*
 * Finishes the Activity that hosts the bridge and reports success as code 0, with a nested data
 * object holding the value 1.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.bridge.handlers;

import android.app.Activity;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;

import org.json.JSONObject;

/**
 * 
 * 关闭桥接对象所在的Activity界面
 * 
 */
public final class CloseActivityHandler extends ParamsJsonHandler {

	@Override
	protected JSONObject buildResponse(Bridge bridge, BridgeHost bridgeHost,
			JSONObject params) {
		JSONObject result = null;
		try {
			do {
				// A missing bridge, or a bridge without an Activity, gives code 3, and nothing is
				// finished.
				if (bridge == null) {
					result = errorJson(3);
					break;
				}

				Activity activity = bridge.getActivity();
				if (activity == null) {
					result = errorJson(3);
					break;
				}

				// finish runs before the response is built, so if a later put throws, the Activity
				// is still closed while null is returned.
				activity.finish();

				result = errorJson(0);
				JSONObject data = new JSONObject();
				data.put("", 1);
				result.put("", data);
			} while (false);
		} catch (Throwable t) {
			result = null;
		}
		return result;
	}

}
