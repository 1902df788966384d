/*
 * Touch listener that closes the avatar picker popup when a finger lifts above the avatar info
 * container, and consumes every touch event it receives.
 */
package com.bridatra.android.screenlock.view;

import android.view.MotionEvent;
import android.view.View;

import com.bridatra.android.screenlock.R;

class OutsideTouchListener implements View.OnTouchListener {

    private final AvatarPickerPopup dialog;

    OutsideTouchListener(AvatarPickerPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        View container = dialog.contentView.findViewById(R.id.avatar_info_container);
        int top = container.getTop();
        int y = (int) event.getY();
        // Only a release counts: with the container's top at 200, lifting at y 50 closes the
        // popup, while lifting at y 250 leaves it open.
        if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
            dialog.dismiss();
        }
        return true;
    }
}
