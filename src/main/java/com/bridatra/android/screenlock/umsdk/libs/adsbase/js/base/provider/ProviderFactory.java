/*
 * Serializable factory, injected into handlers through BaseHandler.setProvider, that builds a
 * JsonProvider from data type, function and parameter-type codes together with the bridge, its
 * host and the JSON parameters.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.provider;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;

import java.io.Serializable;

import org.json.JSONObject;

public interface ProviderFactory extends Serializable{
	/**
	 * 创建数据提供者
	 */
	JsonProvider create(int iDataType, int iFunction, int iParamType,
			Bridge bridge, BridgeHost bridgeHost, JSONObject params);
}
