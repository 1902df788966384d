/*
 * Dispatches background intents by their action string, comparing each one against three actions
 * supplied by CacheScheduler. The poll action runs an AppStateChecker state check. The expire
 * action calls CacheScheduler.stopAll. The service action saves an ExpModel extra through
 * StatusSaveTask. A null intent, or one with any other action, does nothing.
 */
package com.bridatra.android.screenlock.umsdk;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.state.AppStateChecker;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.state.CacheScheduler;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.state.ExpModel;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.download.state.StatusSaveTask;

import java.io.Serializable;

public class ActionIntentService extends IntentService {

    public ActionIntentService() {
        // Hands IntentService the name of its worker thread, on which queued intents are handled
        // one at a time.
        super("androidOne");
    }

    @Override
    protected final void onHandleIntent(final Intent intent) {

        if (intent != null) {
            // Any throwable from a branch is swallowed here, so a failed intent never propagates
            // out of onHandleIntent.
            try {
                Application app = getApplication();
                // Because the constant sits on the left of equals, an intent with a null action
                // matches no branch instead of throwing.
                if(CacheScheduler.getPollAction().equals(intent.getAction())) {
                    AppStateChecker checker = new AppStateChecker(app);
                    checker.runStateCheck();
                } else if (CacheScheduler.getExpireAction().equals(intent.getAction())) {
                    CacheScheduler.stopAll(app);
                } else if (CacheScheduler.getServiceAction().equals(intent.getAction())) {
                    Serializable ex = intent.getSerializableExtra("android");
                    // A missing extra, or one that is not an ExpModel, is skipped without saving
                    // anything.
                    if (ex != null && ex instanceof ExpModel) {
                        new StatusSaveTask(app, (ExpModel) ex).saveRecord();
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

}
