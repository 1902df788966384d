/*
 * One tick of a one-second countdown: each run subtracts 1000 ms, shows the whole seconds left and
 * reschedules itself through VideoActivity.scheduleCountdown. It hides the activity when time runs
 * out, and only shows 0 if playback already finished.
 */
package com.bridatra.android.screenlock.umsdk.video;

class CountdownRunnable implements Runnable {
    final VideoActivity activity;
    final long remainingMillis;

    CountdownRunnable(VideoActivity videoActivity, long remainingMillis) {
        this.activity = videoActivity;
        this.remainingMillis = remainingMillis;
    }

    @Override
    public void run() {
        try {
            if (this.activity.finished) {
                this.activity.controlsView.setFinishTime(0);
                return;
            }
            long remaining = this.remainingMillis - 1000;
            if (remaining > 0) {
                // Integer division truncates, so 2500 ms remaining shows 2 seconds.
                int seconds = ((int) remaining) / 1000;
                this.activity.controlsView.setFinishTime(seconds);
                VideoActivity.scheduleCountdown(this.activity, remaining);
                return;
            }
            this.activity.controlsView.setFinishTime(0);
            this.activity.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
