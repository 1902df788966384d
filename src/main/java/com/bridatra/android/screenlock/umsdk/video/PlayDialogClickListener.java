/*
 * Handles clicks on the activity's playback dialog and does nothing unless that dialog exists and
 * is showing. The branches work on the shared VideoActivity fields dialog, player, controlsView,
 * videoInfo and pendingClose.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.view.View;

import com.bridatra.android.screenlock.umsdk.common.util.AppLauncher;

class PlayDialogClickListener implements View.OnClickListener {
    final VideoActivity activity;

    PlayDialogClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        boolean hasForceClose = true;
        if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
            // dialog button ids: 3004 and 3003 close, 3005 resumes, 3006 runs the extra action
            if (v.getId() == 3004 || v.getId() == 3003) {
                this.activity.dialog.dismiss();
                this.activity.hide();
            } else if (v.getId() == 3005) {
                this.activity.dialog.dismiss();
                // hasForceClose stays true only when the close button exists and is VISIBLE (0);
                // cached playback resumes only when it is not visible and the player holds a
                // cache.
                if (this.activity.controlsView == null || this.activity.controlsView.closeButton == null || this.activity.controlsView.closeButton.getVisibility() != 0) {
                    hasForceClose = false;
                }
                if (!(this.activity.player == null || this.activity.player.getCache() == null || hasForceClose)) {
                    this.activity.player.playCached();
                }
            } else if (v.getId() != 3006) {
            } else {
                if (this.activity.dialog.type == 6) {
                    // A download URL containing .apk goes to the downloader with code 24; any
                    // other URL is opened under the video's file name.
                    if (this.activity.videoInfo.downloadUrl.contains(".apk")) {
                        AppLauncher.startDownload(this.activity.context, this.activity.videoInfo, this.activity.videoInfo.downloadUrl, 24);
                    } else {
                        AppLauncher.openUrl(this.activity.context, this.activity.videoInfo.fileName, this.activity.videoInfo.downloadUrl);
                    }
                    // Type 6 returns right after hiding, so the dialog is neither dismissed nor
                    // cleared here.
                    this.activity.hide();
                    return;
                }
                this.activity.dialog.dismiss();
                // pendingClose is set only when a player exists and can retry; CloseClickListener
                // reads it on the next close click.
                if (!(this.activity.player == null || !this.activity.player.canRetry() || this.activity.pendingClose)) {
                    this.activity.pendingClose = true;
                }
                // With the reference cleared, the null check above turns later clicks into no-ops.
                this.activity.dialog = null;
            }
        }
    }
}
