/*
 * Handles the reply to the feedback send. 2001 brings the reply string in msg.obj and 3001 takes
 * the network-failure path. Both dismiss loadingDialog first, so the dialog must be showing before
 * the request is sent.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feedback reply: thanks and close, or the server's message.
 */
class FeedbackHandler extends Handler {
    final FeedbackThreadActivity activity;

    FeedbackHandler(FeedbackThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                activity.loadingDialog.dismiss();
                try {
                    JSONObject res = new JSONObject((String) msg.obj);
                    // optInt returns 0 when c is missing, so a reply without c counts as success
                    // and closes the screen.
                    if (res.optInt("c") == 0) {
                        Toast.makeText(activity, "感谢您的反馈！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else {
                        // A non-zero code without err or msg throws JSONException. The catch below
                        // ignores it, so the screen stays with no toast.
                        String errMsg = res.getJSONObject("err").getString("msg");
                        Toast.makeText(activity, errMsg + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }
                break;
            case 3001:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "网络不给力，请检查一下您的网络环境！", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
