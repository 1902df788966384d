/*
 * Pairs the probe queue with one java.util.Timer: enqueue hands requests to the ProbeExecutor, and
 * scheduleTask runs delayed retries on the timer's single background thread.
 */
package com.bridatra.android.screenlock.support.probe;

import java.util.Timer;
import java.util.TimerTask;

public class ProbeTimer {

	private ProbeExecutor pool;
	private Timer timer;

	public ProbeTimer(ProbeExecutor pool) {
		this.pool = pool;
		this.timer = new Timer();
	}

	public void enqueue(ProbeRequest task) {
		if (task != null) {
			pool.enqueue(task);
		}
	}

	public void scheduleTask(TimerTask task, long delay) {
		timer.schedule(task, delay);
	}

	/**
	 * A cancelled Timer cannot be reused; any later scheduleTask call throws
	 * IllegalStateException.
	 */
	public void cancel() {
		timer.cancel();
	}

}
