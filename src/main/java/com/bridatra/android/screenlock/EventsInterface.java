/*
 * Lets script in the events dialog's page close that dialog (action 103) or reload its page
 * (action 102); noticeId and any other action are ignored.
 */
package com.bridatra.android.screenlock;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

class EventsInterface {
	final MainActivity activity;
	EventsInterface(MainActivity activity){
		this.activity=activity;
	}
	
	@JavascriptInterface
	public void doSomething(int actionId,int noticeId,final JSONObject dataObject){
		switch(actionId){
		case 103:
			if (activity.eventsDialog!= null) {
				activity.eventsDialog.dismiss();
			}
			break;
		case 102:
			if (activity.eventsDialog!= null) {
				// Bridge calls arrive off the UI thread, so the reload is posted to the WebView.
				activity.eventsWebView.post(new Runnable() {
					@Override
					public void run() {
						activity.eventsWebView.reload();
					}
				});
			}
			break;
			default:break;
		}
	}
			


}
