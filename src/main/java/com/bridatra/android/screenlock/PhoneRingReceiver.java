/*
 * Closes its LockScreenActivity when a broadcast with the action "phone.ring.broadcast.action"
 * arrives, and ignores every other action.
 */
package com.bridatra.android.screenlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PhoneRingReceiver extends BroadcastReceiver {
    final LockScreenActivity activity;

    PhoneRingReceiver(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant means a null action simply fails the match.
        if ("phone.ring.broadcast.action".equals(action)) {
            activity.finish();
        }
    }
}
