/*
 * Builds a synchronous snapshot of the host app and device for the script side. The response
 * carries code 0 plus a data object holding an app info object and a device info object. The app
 * info object has the package name, two DeviceInfo app values and, when it can be loaded, an
 * AppMeta value. The device info object has two DeviceInfo device values.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.handlers;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.JsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.util.system.AppMeta;
import com.bridatra.android.screenlock.umsdk.libs.util.system.AppMetaLoader;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.sdk.device.DeviceInfo;

import org.json.JSONObject;

/**
 * 以同步的方式得到当前使用SDK应用的应用信息
 * 
 */
public class AppInfoHandler extends JsonHandler {

	@Override
	protected JSONObject buildResponse(Bridge bridge, BridgeHost bridgeHost) {
		JSONObject result = null;
		try {
			do {
				if (bridge == null) {
					result = errorJson(3);
					break;
				}

				Context context = bridge.getContext();
				// Every lookup below needs the context, so without it code 3 is returned.
				if (context == null) {
					result = errorJson(3);
					break;
				}

				result = errorJson(0);

				JSONObject data = new JSONObject();
				{
					JSONObject appinfo = new JSONObject();
					appinfo.put("", context.getPackageName());
					appinfo.put("", DeviceInfo.getAppPrimaryInfo(context));
					appinfo.put("", DeviceInfo.getAppSecondaryInfo(context));
					// Meta loading has its own catch, so a load failure only drops that one entry
					// instead of the whole response.
					try {
						AppMeta meta = AppMetaLoader.load(context, context.getPackageName());
						if (meta != null)
							appinfo.put("", meta.getMetaValue());
					} catch (Throwable t) {

					}

					data.put("", appinfo);
				}

				{
					JSONObject deviceinfo = new JSONObject();
					deviceinfo.put(
							"".trim() + "",
							DeviceInfo.getDevicePrimaryInfo(context));
					deviceinfo.put("", DeviceInfo.getDeviceSecondaryInfo(context));

					data.put("", deviceinfo);
				}

				result.put("", data);
			} while (false);
		} catch (Throwable t) {
			// Any other failure discards the partly built response and returns null.
			result = null;
		}
		return result;
	}

}
