/*
 * Timer task that enqueues the notifier's probe again, with the retry counter raised by one.
 */
package com.bridatra.android.screenlock.support.probe;

import java.util.TimerTask;

class RetryTimerTask extends TimerTask {
	final RewardNotifier owner;

	RetryTimerTask(RewardNotifier owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.scheduleProbe(owner.retryCount + 1);
	}
}
