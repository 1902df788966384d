/*
 * Runnable that delivers one balance value to one listener; PointsBalanceNotifier posts it to the
 * main thread when it is notifying from another thread.
 */
package com.bridatra.android.screenlock.umsdk.os.points;

import com.bridatra.android.screenlock.umsdk.os.PointsChangeNotify;

class PointsNotifyTask implements Runnable {
    final PointsBalanceNotifier owner;

    final PointsChangeNotify notify;
    final float balance;

    PointsNotifyTask(final PointsBalanceNotifier owner, final PointsChangeNotify notify, float balance) {
        this.owner = owner;
        this.notify = notify;
        this.balance = balance;
    }

    @Override
    public void run() {
        this.notify.onPointBalanceChange(this.balance);
    }
}
