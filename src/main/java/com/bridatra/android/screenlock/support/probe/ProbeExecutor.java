/*
 * Queues probe requests and feeds them to a fixed-size thread pool through one dispatcher thread.
 * enqueue and takeNext share the list under the list's own lock. start creates the dispatcher,
 * stop interrupts it, and the dispatcher then shuts the pool down, so a stopped executor cannot
 * run tasks again.
 */
package com.bridatra.android.screenlock.support.probe;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProbeExecutor {
	ExecutorService executor; //线程池
	private int poolSize; //线程池数量
	private int pollOrder; //FIFO 0, LIFO 1

	private Thread worker; //队列调度线程
	private LinkedList<ProbeRequest> queue; //请求队列
	
	public ProbeExecutor(int order, int poolSize){
		// Any order other than 0 becomes 1, so the queue is then read last-in-first-out.
		this.pollOrder = order == 0 ? 0 : 1;
		// Pool size is clamped to the range 1 to 10, so 0 gives 1 and 25 gives 10.
		this.poolSize = poolSize < 1 ? 1 : poolSize;
		this.poolSize = this.poolSize > 10 ? 10 : this.poolSize;
		
		this.executor = Executors.newFixedThreadPool(this.poolSize);
		this.queue = new LinkedList<ProbeRequest>();

	}
	
	final ProbeRequest takeNext(){
		ProbeRequest result = null;
		
		synchronized(queue){
			// An empty queue yields null, which the dispatcher takes as a cue to sleep.
			if(queue.size() > 0){
				result = pollOrder == 0 ? queue.removeFirst() : queue.removeLast();
			}
		}
		
		return result;
	}
	
	public void start(){
		if(worker == null){
			worker = new Thread(new ProbeDispatcher(this));
			worker.start();
		}
	}
	
	public void enqueue(ProbeRequest task){
		synchronized (queue) {
			queue.addLast(task);
		}
	}
	
	public void stop(){
		if(worker != null){
			worker.interrupt();
			worker = null;
		}
	}
	
	
}
