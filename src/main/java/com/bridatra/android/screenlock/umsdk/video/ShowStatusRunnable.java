/*
 * Asks the activity's player to show status 8, skipping the call when no player exists.
 */
package com.bridatra.android.screenlock.umsdk.video;

class ShowStatusRunnable implements Runnable {
    final VideoActivity activity;

    ShowStatusRunnable(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void run() {
        if (this.activity.player != null) {
            this.activity.player.showStatus(8);
        }
    }
}
