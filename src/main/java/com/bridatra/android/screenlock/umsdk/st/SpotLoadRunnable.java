/*
 * Runnable that, when run, builds a new SpotLoadTask for the manager's context with the stored
 * autoShow, listener and type, and executes it with no parameters.
 */
package com.bridatra.android.screenlock.umsdk.st;

class SpotLoadRunnable implements Runnable {
	final boolean autoShow;
	final SpotDialogListener listener;
	final SpotManager spotManager;
	final int type;

	SpotLoadRunnable(SpotManager manager, boolean autoShow,
			SpotDialogListener listener, int type) {
		this.spotManager = manager;
		this.autoShow = autoShow;
		this.listener = listener;
		this.type = type;
	}

	public void run() {
		new SpotLoadTask(spotManager, spotManager.context, autoShow, listener, type)
				.execute(new Void[] {});
	}
}
