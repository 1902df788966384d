/*
 * Runs on TaskExecutor and saves a parsed order list through the EarnPointsStore singleton, off
 * the thread that parsed it.
 */
package com.bridatra.android.screenlock.umsdk.os;

import android.content.Context;

class EarnPointsSaveTask implements Runnable {

	final Context context;
	final EarnPointsOrderList orderList;
	final EarnPointsHandler owner;
	
	EarnPointsSaveTask(EarnPointsHandler handler, Context context, EarnPointsOrderList orderList) {
		this.owner = handler;
		this.context = context;
		this.orderList = orderList;
	}

	@Override
	public void run() {
		EarnPointsStore store = EarnPointsStore.getInstance(context);
		store.save(orderList);
	}

}
