/*
 * Hides the panel's controls when they exist; a null controls reference makes the run do nothing.
 */
package com.bridatra.android.screenlock.umsdk.video;

class HideControlsRunnable implements Runnable {
    final VideoPanel panel;

    HideControlsRunnable(VideoPanel videoPanel) {
        this.panel = videoPanel;
    }

    @Override
    public void run() {
        if (this.panel.controls != null) {
            this.panel.controls.hide();
        }
    }
}
