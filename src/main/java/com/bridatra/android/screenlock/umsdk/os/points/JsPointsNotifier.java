/*
 * Keeps a set of page URL and JavaScript function name pairs, and on each balance change runs a
 * call to every valid function in its page through the shared JsBridge. addCallback registers
 * pairs, and the single shared instance comes from getInstance, which PointsBalanceNotifier calls
 * on every notification.
 */
package com.bridatra.android.screenlock.umsdk.os.points;

import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.bridge.JsBridge;
import com.bridatra.android.screenlock.umsdk.libs.adsbase.js.model.JsCallbackItem;
import com.bridatra.android.screenlock.umsdk.os.PointsChangeNotify;

import java.util.HashSet;
import java.util.Iterator;

public class JsPointsNotifier implements PointsChangeNotify {
    private static JsPointsNotifier instance;
    /**
     * Raw HashSet holding only JsCallbackItem entries that passed isValid when they were added.
     */
    private HashSet callbacks;

    public JsPointsNotifier() {
        this.callbacks = new HashSet();
    }

    public static synchronized JsPointsNotifier getInstance() {
        JsPointsNotifier jsPointsNotifier;
        synchronized (JsPointsNotifier.class) {
            if (instance == null) {
                instance = new JsPointsNotifier();
            }
            jsPointsNotifier = instance;
        }
        return jsPointsNotifier;
    }

    /**
     * Null arguments, invalid items and any error while building the item are ignored.
     */
    public void addCallback(String pageUrl, String callbackName) {
        if (callbackName != null && pageUrl != null) {
            try {
                JsCallbackItem jsCallbackItem = new JsCallbackItem(pageUrl, callbackName);
                if (jsCallbackItem.isValid()) {
                    this.callbacks.add(jsCallbackItem);
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onPointBalanceChange(float f) {
        try {
            if (this.callbacks != null && this.callbacks.size() > 0) {
                Iterator it = this.callbacks.iterator();
                // One builder is reused and cleared for each item; for a callback named onPoints
                // and a balance of 12.5 the script is javascript:onPoints(12.5);.
                StringBuilder stringBuilder = new StringBuilder();
                while (it.hasNext()) {
                    try {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.delete(0, stringBuilder.length());
                        }
                        JsCallbackItem jsCallbackItem = (JsCallbackItem) it.next();
                        // Validity is checked again at call time, and each item's errors are
                        // caught separately, so one failing page does not stop the rest.
                        if (jsCallbackItem.isValid()) {
                            JsBridge.getInstance().runScript(jsCallbackItem.getPageUrl(), stringBuilder.append("javascript:").append(jsCallbackItem.getCallbackFunction()).append('(').append(f).append(");").toString());
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
    }
}
