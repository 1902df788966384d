/*
 * Moves requests from the owning ProbeExecutor's queue into its thread pool until the thread is
 * interrupted. It sleeps 200 ms whenever the queue is empty and shuts the pool down on exit.
 */
package com.bridatra.android.screenlock.support.probe;

class ProbeDispatcher implements Runnable {	
	
	final ProbeExecutor owner;

	ProbeDispatcher(ProbeExecutor owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				ProbeRequest taskFetched = owner.takeNext();
				if (taskFetched == null) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						// Restoring the interrupt flag lets the while test see it and end the
						// loop; without this, an interrupt during sleep would be lost.
						Thread.currentThread().interrupt();
					}
					continue;
				} else
					owner.executor.execute(taskFetched);
			}
		} finally {
			owner.executor.shutdown();
		}

	}

}
