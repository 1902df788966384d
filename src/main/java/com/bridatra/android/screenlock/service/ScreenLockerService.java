/*
 * Registers its receiver and call listener in onCreate and removes both in onDestroy, so they live
 * exactly as long as the service. START_STICKY has the system recreate the service after it is
 * killed, which runs onCreate again and registers them again. Nothing can bind to it.
 */
package com.bridatra.android.screenlock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bridatra.android.screenlock.LockScreenActivity;

/**
 * While it runs, the screen turning off opens the lock screen, and an incoming call sends
 * "phone.ring.broadcast.action", which closes it.
 */
public class ScreenLockerService extends Service {
    /**
     * Registered in code because ACTION_SCREEN_OFF is delivered only to receivers registered at
     * runtime, not to ones declared in the manifest.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent lock = new Intent(context, LockScreenActivity.class);
            // NEW_TASK is required to start an activity from a non-activity context such as this
            // service.
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(lock);
        }
    };

    private final PhoneStateListener ringListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only RINGING triggers; answering or ending a call, OFFHOOK or IDLE, sends nothing.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                sendBroadcast(new Intent("phone.ring.broadcast.action"));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        telephony().listen(ringListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        // LISTEN_NONE detaches the listener, so telephony stops calling into the destroyed
        // service.
        telephony().listen(ringListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
