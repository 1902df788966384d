/*
 * Extends JsBaseInfo with the layout and wiring of one script-driven request: size, gravity,
 * offset, load type, action and status, plus the handler, page listener, ad listener and result
 * callback the caller attaches. Every value is stored as given except gravity, where 0 becomes
 * Gravity.CENTER. isStatusValid accepts only statuses 1 to 4.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model;

import android.view.Gravity;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.AdsConfigStrings;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.provider.HandlerRegistry;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.provider.ProviderFactory;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.result.callback.JsResultCallback;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.webview.plugin.WebPluginFilter;

public class JsRequestParams extends JsBaseInfo {
	/**
	 * Read once from AdsConfigStrings when the class is initialized and shared by every instance.
	 */
	public static final String sdkVersion = AdsConfigStrings.getSdkVersion();
	private HandlerRegistry handler;
	private ProviderFactory pageListener;
	private WebPluginFilter adListener;
	private JsResultCallback resultHandler;
	/**
	 * The only constructor always overwrites these initial width and height values.
	 */
	private int width = 100;
	private int height = 0;
	private int gravity = Gravity.CENTER;
	private int offset = 0;
	private int loadType;
	private String action;
	/**
	 * 0 falls outside the range that isStatusValid accepts, so a new request reports an invalid
	 * status until setStatus is called with a value from 1 to 4.
	 */
	private int status = 0;

	/**
	 * Takes height first, then width.
	 */
	public JsRequestParams(int height, int width) {
		this.height = height;
		this.width = width;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setAdListener(WebPluginFilter adListener) {
		this.adListener = adListener;
	}

	public void setResultHandler(JsResultCallback resultHandler) {
		this.resultHandler = resultHandler;
	}

	public void setPageListener(ProviderFactory pageListener) {
		this.pageListener = pageListener;
	}

	public void setHandler(HandlerRegistry handler) {
		this.handler = handler;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public boolean isStatusValid() {
		// For example, status 3 gives true, while 0 or 5 gives false.
		return (this.status == 2) || (this.status == 1)
				|| (this.status == 4) || (this.status == 3);
	}

	public String getAction() {
		return this.action;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getStatus() {
		return this.status;
	}

	public void setGravity(int gravity) {
		// 0 sets no Gravity flags, so it is replaced: setGravity(0) stores Gravity.CENTER, while
		// Gravity.TOP is kept as given.
		if (gravity == 0)
			gravity = Gravity.CENTER;
		this.gravity = gravity;
	}

	public int getOffset() {
		return this.offset;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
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
