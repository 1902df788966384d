/*
 * Broadcasts the current points balance, read from PointsStatistics, first to the JavaScript
 * callbacks in JsPointsNotifier and then to each PointsChangeNotify listener held by the inherited
 * registry. A listener is called at once when notifyBalance runs on the main thread; otherwise a
 * PointsNotifyTask is posted there for it, so every listener callback runs on the main thread.
 */
package com.bridatra.android.screenlock.umsdk.os.points;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.core.listener.StatusListenerRegistry;
import com.bridatra.android.screenlock.umsdk.libs.core.system.MainThread;
import com.bridatra.android.screenlock.umsdk.os.PointsChangeNotify;

import java.util.List;

public class PointsBalanceNotifier extends StatusListenerRegistry {
    private static PointsBalanceNotifier instance;
    private Context context;

    public PointsBalanceNotifier(Context context) {
        // The application context is stored rather than the one passed in.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            throw new NullPointerException("Context is null");
        }
    }

    /**
     * Any context passed after the first call is ignored, because the instance is created only
     * once.
     */
    public static synchronized PointsBalanceNotifier getInstance(Context context) {
        PointsBalanceNotifier pointsBalanceNotifier;
        synchronized (PointsBalanceNotifier.class) {
            if (instance == null) {
                instance = new PointsBalanceNotifier(context);
            }
            pointsBalanceNotifier = instance;
        }
        return pointsBalanceNotifier;
    }

    void notifyBalance() {
        // The balance is read once, so the JavaScript callbacks and all listeners receive the same
        // value.
        float balance = Float.valueOf(PointsStatistics.getInstance(this.context).getBalance());
        try {
            JsPointsNotifier.getInstance().onPointBalanceChange(balance);
        } catch (Throwable e) {
        }
        try {
            // Errors from one listener are caught for that item, so the remaining listeners still
            // run.
            List listeners = getListeners();
            if (listeners != null && listeners.size() > 0) {
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        PointsChangeNotify pointsChangeNotify = (PointsChangeNotify) listeners.get(i);
                        if (pointsChangeNotify != null) {
                            if (MainThread.isMainThread()) {
                                pointsChangeNotify.onPointBalanceChange(balance);
                            } else {
                                MainThread.getInstance().post(new PointsNotifyTask(this, pointsChangeNotify, balance));
                            }
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
    }
}
