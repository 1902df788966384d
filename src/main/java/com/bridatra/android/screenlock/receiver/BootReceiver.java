/*
 * When it receives any broadcast, it starts ScreenLockerService, but only if UserSession returns a
 * stored user; with no user it does nothing.
 */
package com.bridatra.android.screenlock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridatra.android.screenlock.service.ScreenLockerService;
import com.bridatra.android.screenlock.util.store.UserSession;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (UserSession.getUser() != null) {
            context.startService(new Intent(context, ScreenLockerService.class));
        }
    }
}
