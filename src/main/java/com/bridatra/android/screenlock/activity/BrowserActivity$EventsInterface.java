/*
 * Receives calls from page JavaScript, registered by BrowserActivity under the name lockscreen,
 * and closes that activity when the tag is 102 or 103; any other tag does nothing.
 */
package com.bridatra.android.screenlock.activity;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

/** 函数来处理网页中JS触发的事件 */
public class BrowserActivity$EventsInterface {
	
	final BrowserActivity activity;

	public BrowserActivity$EventsInterface(BrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * 如果js需要和app交互，必须使用JavascriptInterface这个注解
	 */
	@JavascriptInterface
	public void doSomething(int tagInt, int success, JSONObject rtnDataObject) {
		switch (tagInt) {
		case 102:
			// 触发系统返回按钮
			activity.finish();
			break;
		case 103:
			// 关闭当前的WebView
			activity.finish();
			break;
		}
	}
}
