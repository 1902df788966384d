package com.bridatra.android.screenlock.umsdk.video;

class CountdownRunnable implements Runnable {
    final VideoActivity activity;
    final long remainingMillis;

    CountdownRunnable(VideoActivity videoActivity, long j) {
        this.activity = videoActivity;
        this.remainingMillis = j;
    }

    @Override
    public void run() {
        try {
            if (this.activity.finished) {
                this.activity.controlsView.setFinishTime(0);
                return;
            }
            long j = this.remainingMillis - 1000;
            if (j > 0) {
                int i = ((int) j) / 1000;
                this.activity.controlsView.setFinishTime(i);
                VideoActivity.scheduleCountdown(this.activity, j);
                return;
            }
            this.activity.controlsView.setFinishTime(0);
            this.activity.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
