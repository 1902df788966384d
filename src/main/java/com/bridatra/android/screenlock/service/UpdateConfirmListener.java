/*
 * Positive-button handler for the update dialog: a click starts the APK download through the
 * owning UpdateChecker.
 */
package com.bridatra.android.screenlock.service;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final UpdateChecker owner;

    UpdateConfirmListener(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.startDownload();
    }
}
