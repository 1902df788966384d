/*
 * Negative-button handler for the update dialog; it holds its owner but does nothing, so declining
 * only closes the dialog.
 */
package com.bridatra.android.screenlock.service;

import android.content.DialogInterface;

class UpdateDeclineListener implements DialogInterface.OnClickListener {

    final UpdateChecker owner;

    UpdateDeclineListener(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
