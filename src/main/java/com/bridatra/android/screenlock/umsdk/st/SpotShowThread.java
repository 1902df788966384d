/*
 * Thread that stores the requested position on the SpotManager and then passes the manager's
 * current spotData and context to handleSpotData.
 */
package com.bridatra.android.screenlock.umsdk.st;

class SpotShowThread extends Thread {
	final int position;
	final SpotManager spotManager;

	SpotShowThread(SpotManager manager, int position) {
		this.spotManager = manager;
		this.position = position;
	}

	public void run() {
		this.spotManager.spotPosition = this.position;
		this.spotManager.handleSpotData(this.spotManager.context, this.spotManager.spotData);
	}
}
