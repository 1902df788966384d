/*
 * Dismiss listener attached to UpdateChecker's progress dialog; it keeps its owner reference but
 * runs no code on dismissal.
 */
package com.bridatra.android.screenlock.service;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnDismissListener {

    final UpdateChecker owner;

    UpdateDismissListener(UpdateChecker updateChecker) {
        this.owner = updateChecker;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
