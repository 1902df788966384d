/*
 * One listener for any close or back button; it ends the given activity with finish(), which
 * returns to the screen below it.
 */
package com.bridatra.android.screenlock.activity;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen whose close or back button it listens to.
 */
class CloseClickListener implements View.OnClickListener {
    final Activity activity;

    CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
