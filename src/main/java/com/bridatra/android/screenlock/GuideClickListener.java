/*
 * Handles the guide screen's button: it stores "showguide" as false, so SplashActivity skips the
 * guide on later starts, then opens RegisterActivity and finishes GuideActivity.
 */
package com.bridatra.android.screenlock;

import android.content.Intent;
import android.view.View;

import com.bridatra.android.screenlock.activity.RegisterActivity;
import com.bridatra.android.screenlock.support.PrefsUtil;

class GuideClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrefsUtil.putPreference(activity, "showguide", false);
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
