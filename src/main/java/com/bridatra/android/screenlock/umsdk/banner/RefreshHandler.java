/*
 * Takes message 1, sent after a banner is parsed, and renders that banner on the handler's thread.
 * The data is looked up by the controller's current bannerId; an empty placement goes to
 * renderBanner, otherwise to showBanner.
 */
package com.bridatra.android.screenlock.umsdk.banner;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final BannerController controller;
	
	RefreshHandler(BannerController controller) {
		this.controller = controller;
	}
	@Override
	public void handleMessage(Message msg) {
		BannerData data;
		switch (msg.what)
		{
		case 1:
			data = BannerManager.getBannerObject(controller.bannerId);
			String id = data.getPlacement();
			
			if (id == null || id.equals("")) {
				controller.renderBanner(data);
			} else {
				controller.showBanner(data);
			}
			break;
		}
	
		super.handleMessage(msg);
	}	
}
