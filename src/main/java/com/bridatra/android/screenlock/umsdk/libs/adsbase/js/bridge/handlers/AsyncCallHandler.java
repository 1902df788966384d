/*
 * Answers a bridge call immediately and defers the host's getResult call to the main thread via
 * CallbackRunnable, so the JSON reply never waits for it.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.js.bridge.handlers;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.Bridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.BridgeHost;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.base.bridge.JsonHandler;
import com.bridatra.android.screenlock.umsdk.libs.keys.tools.MainThread;

import org.json.JSONObject;

public final class AsyncCallHandler extends JsonHandler {


    @Override
    protected JSONObject buildResponse(Bridge bridge, BridgeHost callback) {
        JSONObject obj = null;
        try {
            if (bridge != null) {
                // errorJson(0) only means the runnable was queued; a null bridge posts nothing and
                // yields errorJson(3).
                MainThread.getInstance().post(new CallbackRunnable(this, callback));
                obj = errorJson(0);
            } else {
                obj = errorJson(3);
            }
        } catch (Throwable e) {
        }

        return obj;
    }
}
