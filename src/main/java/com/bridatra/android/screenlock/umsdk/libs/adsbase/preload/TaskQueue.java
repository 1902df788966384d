/*
 * Process-wide FIFO of TaskRecords backed by an unbounded LinkedBlockingQueue, shared between
 * loading from TaskStore and dispatching in TaskDispatcher. Every operation except isEmpty
 * swallows exceptions and reports failure as null or false.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.preload;

import java.util.concurrent.LinkedBlockingQueue;

class TaskQueue {

    static TaskQueue getInstance() {
        if (instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    /**
     * Offering null makes LinkedBlockingQueue throw; the exception is caught and false is
     * returned.
     */
    boolean offer(TaskRecord record) {
        boolean result = false;
        try {
            result = queue.offer(record);
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Returns null when the queue is empty.
     */
    TaskRecord poll() {
        TaskRecord result = null;
        try {
            result = (TaskRecord) queue.poll();
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Leaves the head in place, which lets the dispatcher retry the same record until it polls it.
     */
    TaskRecord peek() {
        TaskRecord result = null;
        try {
            result = (TaskRecord) queue.peek();
        } catch (Throwable e) {
        }
        return result;
    }

    boolean isEmpty() {
        return queue.isEmpty();
    }

    /**
     * Returns true unless clearing throws.
     */
    boolean clear() {
        boolean result = false;
        try {
            queue.clear();
            result = true;
        } catch (Throwable e) {
        }
        return result;
    }

    private TaskQueue() {
    }

    private static TaskQueue instance = null;
    private final LinkedBlockingQueue queue = new LinkedBlockingQueue();

}
