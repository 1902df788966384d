/*
 * Posted by AdRequestCallback to the main looper, it maps a request error code to an activity
 * status. -1 gives 2, -2007 gives 5, -3312 gives 4 and -3302 gives 7; any other code gives 8.
 */
package com.bridatra.android.screenlock.umsdk.video;

class RequestFailRunnable implements Runnable {
    final AdRequestCallback callback;
    final int errorCode;

    RequestFailRunnable(AdRequestCallback adRequestCallback, int i) {
        this.callback = adRequestCallback;
        this.errorCode = i;
    }

    @Override
    public void run() {
        if (this.errorCode == -1) {
            this.callback.activity.setStatus(2);
        } else if (this.errorCode == -2007) {
            this.callback.activity.setStatus(5);
        } else if (this.errorCode == -3312) {
            this.callback.activity.setStatus(4);
        } else if (this.errorCode == -3302) {
            this.callback.activity.setStatus(7);
        } else {
            this.callback.activity.setStatus(8);
        }
    }
}
