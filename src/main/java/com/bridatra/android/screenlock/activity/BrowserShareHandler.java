/*
 * Turns the codes from BrowserShareListener into a short toast: 1, 2 or 3. Because it is a
 * Handler, the toast runs on the handler's thread, whatever thread the share callback ran on.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the share's result on the main thread.
 */
class BrowserShareHandler extends Handler {
    final BrowserActivity activity;

    BrowserShareHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String text;
        switch (msg.what) {
            case 1:
                text = "分享成功";
                break;
            case 2:
                text = "分享失败";
                break;
            case 3:
                text = "分享已取消";
                break;
            // Unknown codes return before the toast, so nothing is shown.
            default:
                return;
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
