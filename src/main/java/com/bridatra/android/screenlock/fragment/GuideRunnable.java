/*
 * Posted to the invite button; when it runs, it asks the handler to show the apprentices guide
 * drawable over that button.
 */
package com.bridatra.android.screenlock.fragment;

import com.bridatra.android.screenlock.R;

class GuideRunnable implements Runnable {
    final ApprenticesHandler handler;

    GuideRunnable(ApprenticesHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.showGuide(handler.fragment.inviteButton, R.drawable.apprentices_guide);
    }
}
