/*
 * Base for ad config providers: subclasses supply new payloads, and pickPayload swaps one in only
 * when that payload accepts the ad object.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.config;

import org.json.JSONObject;

//标准广告配置参数提供者
public abstract class AdConfigProvider {
	
	protected abstract Payload createPayload();
	
	//根据广告更新载荷
	final Payload pickPayload(JSONObject adObj, Payload originPayload){
		try{
			if(adObj != null){
				// If createPayload returns null, the call below throws, and the catch returns the
				// original payload.
				Payload newp = this.createPayload();
				
				if(newp.accepts(adObj)){
					originPayload = newp;
				}
			}
		}
		catch(Throwable t){
			
		}
		return originPayload;
	}
	
}
