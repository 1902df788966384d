/*
 * Runnable that clears the manager's spotData and currentAd when StorageHelper.chance(50) returns
 * true, and otherwise leaves both in place.
 */
package com.bridatra.android.screenlock.umsdk.st;

import com.bridatra.android.screenlock.umsdk.core.strings.StorageHelper;

class SpotResetTask implements Runnable {
	final SpotManager spotManager;

	SpotResetTask(SpotManager manager) {
		this.spotManager = manager;
	}

	public void run() {
		if (StorageHelper.chance(50)) {
			this.spotManager.spotData = null;
			this.spotManager.currentAd = null;
		}
	}
}
