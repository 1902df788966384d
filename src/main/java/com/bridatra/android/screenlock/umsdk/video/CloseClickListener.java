/*
 * Acts only on clicks from the view with id 1001. When a close is pending and VideoConfig enables
 * the close button, it sets status 1 instead of hiding; otherwise the activity hides.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final VideoActivity activity;

    CloseClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() != 1001) {
                return;
            }
            if (this.activity.pendingClose && VideoConfig.showCloseButton) {
                this.activity.setStatus(1);
            } else {
                this.activity.hide();
            }
        } catch (Exception e) {
        }
    }
}
