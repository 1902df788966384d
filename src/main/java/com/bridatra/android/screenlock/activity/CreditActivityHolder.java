package com.bridatra.android.screenlock.activity;

import android.webkit.JavascriptInterface;

/**
 * The mall page's "duiba_app" bridge: its login request goes to CreditActivity.helper when one is
 * set.
 */
class CreditActivityHolder {
    final CreditActivity activity;

    CreditActivityHolder(CreditActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void login() {
        if (CreditActivity.helper != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CreditActivity.helper.onLoginClick(activity.webView, activity.currentUrl);
                }
            });
        }
    }
}
