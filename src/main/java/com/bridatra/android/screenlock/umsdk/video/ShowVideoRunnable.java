/*
 * Starts playback on the activity from whichever thread or handler runs it.
 */
package com.bridatra.android.screenlock.umsdk.video;

class ShowVideoRunnable implements Runnable {
    final VideoActivity activity;

    ShowVideoRunnable(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void run() {
        this.activity.playVideo();
    }
}
