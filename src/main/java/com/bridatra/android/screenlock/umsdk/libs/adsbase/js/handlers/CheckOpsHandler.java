/*
 * Reads a package name and an integer from the request and runs ImageSaver.checkOps on them with
 * the bridge's context. It returns code 0 with a data object carrying 1 when the check passes and
 * 0 otherwise.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.handlers;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.util.system.ImageSaver;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONObject;

/**
 * 对指定包名和整数参数执行检查，并以 1/0 返回结果
 * 
 */
public final class CheckOpsHandler extends ParamsJsonHandler {

	@Override
	protected JSONObject buildResponse(Bridge bridge, BridgeHost bridgeHost,
			JSONObject params) {
		JSONObject result = null;
		try {
			if (bridge == null) {
				result = errorJson(3);
			} else {
				Context context = bridge.getContext();
				if (context == null) {
					result = errorJson(3);
				} else {
					String packageName = JsonUtils.optString(params, "",
							(String) null);
					// A missing package name is the only case answered with code 2; a missing
					// bridge or context gives code 3.
					if (packageName == null) {
						result = errorJson(2);
					} else {
						// An absent integer defaults to 0 and is still passed to checkOps.
						int requestCode = JsonUtils.optInt(params, "", 0);
						boolean success = ImageSaver.checkOps(context, packageName,
								requestCode);
						result = errorJson(0);

						JSONObject data = new JSONObject();
						data.put("", success ? 1 : 0);
						result.put("", data);
					}
				}
			}
		} catch (Throwable t) {
			result = null;
		}
		return result;
	}

}
