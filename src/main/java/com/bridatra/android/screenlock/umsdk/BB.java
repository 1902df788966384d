/*
 * Runs a serialized BaseTask passed in the intent under BaseTask.EXTRA_TASK on the IntentService
 * worker thread, with this service as the argument to execute. Null intents, extras of any other
 * type and any Throwable from the task are ignored.
 */
package com.bridatra.android.screenlock.umsdk;

import android.app.IntentService;
import android.content.Intent;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.engine.task.base.BaseTask;

import java.io.Serializable;

public class BB extends IntentService {

    public BB() {
        super("Android");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent != null) {
            try {
                Serializable serializable = intent
                        .getSerializableExtra(BaseTask.EXTRA_TASK);
                if (serializable instanceof BaseTask) {
                    ((BaseTask) serializable).execute(this);
                }
            } catch (Throwable e) {
            }
        }
    }

}
