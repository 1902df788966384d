/*
 * Lazily created singleton around one cached thread pool. The pool starts new threads as needed
 * and reuses idle ones, so submitted work never waits for a free worker.
 */
package com.bridatra.android.screenlock.umsdk.libs.core.task.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background pool that TaskExecutor runs the SDK's work on.
 */
public class ExecutorProvider {
    private static ExecutorProvider instance;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static synchronized ExecutorProvider getInstance() {
        if (instance == null) {
            instance = new ExecutorProvider();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        // Returns at once. An exception thrown by the runnable happens on a pool thread and never
        // reaches the caller.
        pool.execute(runnable);
    }
}
