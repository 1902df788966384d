package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import android.view.Gravity;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.AdsConfigStrings;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.provider.HandlerRegistry;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.provider.ProviderFactory;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.result.callback.JsResultCallback;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.plugin.WebPluginFilter;

public class JsRequestParams extends JsBaseInfo {
	public static final String sdkVersion = AdsConfigStrings.getSdkVersion();
	private HandlerRegistry handler;
	private ProviderFactory pageListener;
	private WebPluginFilter adListener;
	private JsResultCallback resultHandler;
	private int width = 100;
	private int height = 0;
	private int gravity = Gravity.CENTER;
	private int offset = 0;
	private int loadType;
	private String action;
	private int status = 0;

	public JsRequestParams(int paramInt1, int paramInt2) {
		this.height = paramInt1;
		this.width = paramInt2;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setAdListener(WebPluginFilter paramJsAdsListener) {
		this.adListener = paramJsAdsListener;
	}

	public void setResultHandler(JsResultCallback paramJsResultCallback) {
		this.resultHandler = paramJsResultCallback;
	}

	public void setPageListener(ProviderFactory paramJsPageListener) {
		this.pageListener = paramJsPageListener;
	}

	public void setHandler(HandlerRegistry paramJsHandler) {
		this.handler = paramJsHandler;
	}

	public void setAction(String paramString) {
		this.action = paramString;
	}

	public boolean isStatusValid() {
		return (this.status == 2) || (this.status == 1)
				|| (this.status == 4) || (this.status == 3);
	}

	public String getAction() {
		return this.action;
	}

	public void setOffset(int paramInt) {
		this.offset = paramInt;
	}

	public int getStatus() {
		return this.status;
	}

	public void setGravity(int paramInt) {
		if (paramInt == 0)
			paramInt = 17;
		this.gravity = paramInt;
	}

	public int getOffset() {
		return this.offset;
	}

	public void setLoadType(int paramInt) {
		this.loadType = paramInt;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public int getGravity() {
		return this.gravity;
	}

	public HandlerRegistry getHandler() {
		return this.handler;
	}

	public ProviderFactory getPageListener() {
		return this.pageListener;
	}

	public int getLoadType() {
		return this.loadType;
	}

	public JsResultCallback getResultHandler() {
		return this.resultHandler;
	}

	public WebPluginFilter getAdListener() {
		return this.adListener;
	}

}
