/*
 * Runs on each Timer tick and fetches a new banner while displayState is 0 or 1. Once stopRefresh
 * sets it to 3, ticks do nothing.
 */
package com.bridatra.android.screenlock.umsdk.banner;

import java.util.TimerTask;

class RefreshTask extends TimerTask
{
	final BannerController controller;
	
	RefreshTask(BannerController controller) {
		this.controller = controller;
	}
	
	@Override
	public void run() {	
		switch (controller.displayState) {
		case 0:
			controller.tickFetch();
			break;
		case 1: 
			controller.requestBanner();
			break;
			
		default:
			break;
		}
	}

}
