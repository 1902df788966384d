/*
 * Builds a JsViewportRequest from the request parameters and the screen metrics, hands it to the
 * bridge's showAd, and maps the ResultStatus to an errorJson code: UnSupport 4, Success 0,
 * anything else 3. Along the way it stores any cp info and cp icon strings in their caches, keyed
 * by the ad type. A missing bridge or a missing ad type stops the work early with code 3.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.bridge.handlers;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache.CpInfoCache;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.cache.CpIconCache;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.ResultStatus;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.ParamsJsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsViewportRequest;
import com.bridatra.android.screenlock.umsdk.libs.util.system.ScreenMetrics;
import com.bridatra.android.screenlock.umsdk.libs.util.JsonUtils;

import org.json.JSONObject;

/**
 * 根据请求参数构造显示请求，交给桥接对象处理并返回结果
 * 
 */
public final class ShowAdBannerHandler extends ParamsJsonHandler {

	@Override
	protected JSONObject buildResponse(Bridge bridge, BridgeHost bridgeHost,
			JSONObject params) {
		JSONObject result = null;
		try {
			do {
				if (bridge == null) {
					result = errorJson(3);
					break;
				}
				
				// Screen width, height and density feed the default size computed below.
				int screenWidth = ScreenMetrics.get(bridge.getContext()).getWidth();
				int screenHeight = ScreenMetrics.get(bridge.getContext()).getHeight();
				float density = ScreenMetrics.get(bridge.getContext()).getDensity();

				String adType = JsonUtils
						.optString(params, "" , (String)null);
				// The ad type is required, because it keys both caches and goes into the request.
				if ( adType == null ){
					result = errorJson(3);
					break ;
				}
				

				// exchange js to object
				JSONObject cps = JsonUtils.optJsonObject(params, "" , (JSONObject)null);
				String getCpInfo = JsonUtils.optString(cps, "" , (String)null);
				String getCpIcon = JsonUtils.optString(cps, "" , (String)null);
				String getAdApps = JsonUtils.optString(cps, "" , (String)null);
				String getCheckSkip = JsonUtils.optString(cps, "" , (String)null);
				String getCaptcha = JsonUtils.optString(params, "" , (String)null);

				// Cache failures are swallowed here, so the ad is still requested without them.
				try {
					if (getCpInfo != null)
						CpInfoCache.getInstance().put(adType, getCpInfo);
					if (getCpIcon != null)
						CpIconCache.getInstance().put(adType, getCpIcon);
				} catch (Throwable t) {
				}

				int ratio = JsonUtils.optInt(params, "" , 0);

				JSONObject frame = JsonUtils.optJsonObject(params, "" , (JSONObject)null);
				// -9999 marks an absent margin; only a margin above zero changes how the default
				// size is derived.
				int marginRight = JsonUtils.optInt(frame, "", -9999);
				int marginBottom = JsonUtils.optInt(frame, "" , -9999);
				// With a margin, the default is the screen size minus the margin minus 20
				// density-scaled pixels; without one, it is the screen size minus 40, truncated to
				// int. For example, width 1080, density 3 and margin 60 give 1080 - 60 - 60 = 960,
				// and no margin gives 1080 - 120 = 960.
				int defaultWidth = marginRight > 0 ? (int) (screenWidth
						- marginRight - 10 * 2 * density)
						: (int) (screenWidth - 10 * 4 * density);
				int defaultHeight = marginBottom > 0 ? (int) (screenHeight
						- marginBottom - 10 * 2 * density) : (int) (screenHeight - 10 * 4 * density);
				int width = JsonUtils.optInt(frame, "" , defaultWidth);
				int height = JsonUtils.optInt(frame,
						"" , defaultHeight);
				int position = JsonUtils.optInt(frame,
						"" , 0);
				// The ad is fullscreen only when the value is 0; an absent value defaults to 1,
				// which gives false.
				boolean fullscreen_ad = (0 == JsonUtils.optInt(frame,
						"" , 1));
				double heightHold = JsonUtils.optDouble(frame,
						"" , 0.f);
				double widthHold = JsonUtils.optDouble(frame,
						"" , 0.f);

				// call platform
				JsViewportRequest request = new JsViewportRequest(bridge.getHostView() , bridge.getHostCallback());
				request.setAdApps(getAdApps);
				request.setCheckSkip(getCheckSkip);
				request.setAdType(adType);
				request.setRatio(ratio);
				request.setMarginRight(marginRight);
				request.setMarginBottom(marginBottom);
				request.setWidth(width);
				request.setHeight(height);
				request.setHeightHold(heightHold);
				request.setWidthHold(widthHold);
				request.setPosition(position);
				request.setCaptcha(getCaptcha);
				request.setFullscreen(fullscreen_ad);

				// call
				ResultStatus respone = bridge.showAd(request);
				switch (respone) {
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
		return result;
	}

}
