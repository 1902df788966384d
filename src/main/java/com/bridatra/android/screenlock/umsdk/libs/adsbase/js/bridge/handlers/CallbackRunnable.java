/*
 * Main-thread task posted by AsyncCallHandler that asks the host for its result.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.bridge.handlers;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;

 class CallbackRunnable implements Runnable {

    final AsyncCallHandler handler;
    final BridgeHost callback;

    CallbackRunnable(AsyncCallHandler handler, BridgeHost callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A throwing getResult, or a null callback, is swallowed so the exception does not escape
        // the main thread.
        try {
            this.callback.getResult();
        } catch (Throwable ignored) {
        }
    }
}
