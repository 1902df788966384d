/*
 * Click listener that closes the avatar picker popup it was built with, whichever view it is
 * attached to.
 */
package com.bridatra.android.screenlock.view;

import android.view.View;

 class DismissClickListener implements View.OnClickListener{


    private final AvatarPickerPopup dialog;

    DismissClickListener(AvatarPickerPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v){
        dialog.dismiss();
    }


}
