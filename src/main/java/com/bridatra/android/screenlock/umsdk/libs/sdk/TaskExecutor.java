package com.bridatra.android.screenlock.umsdk.libs.sdk;

import com.bridatra.android.screenlock.umsdk.libs.core.task.pool.ExecutorProvider;

/**
 * 处理异步任务
 */
public class TaskExecutor {
    public static void execute(Runnable runnable)
    {
        try
        {
            ExecutorProvider.getInstance().execute(runnable);
        }
        catch (Exception e)
        {
        }
    }
}
