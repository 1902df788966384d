/*
 * Single shared AdConfigProvider whose payload is a TaskJsonCodec, so the data it handles is
 * download tasks in that codec's JSON form.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.cache2;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.config.AdConfigProvider;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.config.Payload;

/**
 * 下载任务的序列化对象。
 */
public class TaskPersistence extends AdConfigProvider {
    private static TaskPersistence instance;

    /**
     * Created lazily under a lock; if the constructor throws, null is returned and the next call
     * tries again.
     */
    public static synchronized TaskPersistence getInstance() {
        try {
            if(instance == null) {
                instance = new TaskPersistence();
            }
        } catch (Throwable t) {
        }

        return instance;
    }

    @Override
    protected Payload createPayload() {
        return new TaskJsonCodec();
    }
}
