/*
 * Ignores clicks until TaskDetailActivity holds its appDetail, then hands that detail to
 * DiyOfferWallManager, which opens or downloads the app.
 */
package com.bridatra.android.screenlock.activity;

import android.view.View;

import com.bridatra.android.screenlock.umsdk.os.df.DiyOfferWallManager;

/**
 * Opens or downloads the offer once its detail is loaded.
 */
class TaskDetailDownloadClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    TaskDetailDownloadClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click before the detail arrives does nothing and shows no message.
        if (activity.appDetail != null) {
            DiyOfferWallManager.getInstance(activity).openOrDownloadApp(activity, activity.appDetail);
        }
    }
}
