/*
 * Process-wide fan-out of action state changes. Listeners register once, and each dispatch calls
 * every registered listener in registration order.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.preload.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands action state changes to the registered listeners.
 */
public class ActionStatusNotifier {
    private static ActionStatusNotifier instance;
    /**
     * Copy-on-write, so a dispatch can iterate while other threads register or unregister. A
     * listener may also unregister itself inside its own callback without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<ActionStatusListener> listeners =
            new CopyOnWriteArrayList<ActionStatusListener>();

    public static synchronized ActionStatusNotifier getInstance() {
        if (instance == null) {
            instance = new ActionStatusNotifier();
        }
        return instance;
    }

    public void register(ActionStatusListener listener) {
        // addIfAbsent compares with equals, so registering the same listener twice still gives it
        // only one call per dispatch.
        listeners.addIfAbsent(listener);
    }

    public void unregister(ActionStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs synchronously on the caller's thread. If one listener throws, the listeners after it
     * are not called for this change.
     */
    public void dispatchStatusChange(String pkgname, int actionType, int state) {
        for (ActionStatusListener listener : listeners) {
            listener.onActionType_StatusChange(pkgname, actionType, state);
        }
    }
}
