/*
 * Cancel listener for UpdateChecker's progress dialog; it keeps a reference to its owner but does
 * nothing when the dialog is cancelled.
 */
package com.bridatra.android.screenlock.service;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnCancelListener {

    final UpdateChecker owner;

    UpdateCancelListener(UpdateChecker updateChecker) {
        this.owner = updateChecker;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
