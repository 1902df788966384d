/*
 * Cleans up a pending share when its progress dialog is cancelled. It removes the share data and
 * the dialog stored under the URL hash, and the share type stored under the second hash, from
 * ShareManager. ShareManager.onLoadComplete also cancels the dialog, so this cleanup runs after
 * every handled load as well.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnCancelListener {

    final ShareManager manager;
    final int urlHash;
    /**
     * ShareManager.showProgress passes the ad id's hash here, which is the key that putShareCode
     * uses in shareCodes.
     */
    final int titleHash;

    ShareCancelListener(ShareManager manager, int urlHash, int titleHash) {
        this.manager = manager;
        this.urlHash = urlHash;
        this.titleHash = titleHash;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.manager.pendingShares.remove(this.urlHash);
        this.manager.progressDialogs.remove(this.urlHash);
        this.manager.shareCodes.delete(this.titleHash);
    }
}
