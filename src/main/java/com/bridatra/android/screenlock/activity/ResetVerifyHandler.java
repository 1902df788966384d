/*
 * Moves the reset screen from step one to step two when the code check succeeds (c == 0, or c
 * missing).
 */
package com.bridatra.android.screenlock.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bridatra.android.screenlock.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The check_smscode reply: success moves on to the next step, otherwise the server's message.
 */
class ResetVerifyHandler extends Handler {
    final ResetPasswordActivity activity;

    ResetVerifyHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                try {
                    JSONObject res = new JSONObject((String) msg.obj);
                    if (res.optInt("c") == 0) {
                        // Only steps one and two change; three and four keep their visibility,
                        // unlike ResetStepHandler, which also hides step four.
                        activity.stepOneLayout.setVisibility(View.GONE);
                        activity.stepTwoLayout.setVisibility(View.VISIBLE);
                    } else {
                        // A missing err or msg throws, and the catch below ignores it, so no toast
                        // appears.
                        String errMsg = res.getJSONObject("err").getString("msg");
                        Toast.makeText(activity, errMsg + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }
                break;
            case 3001:
                // The network path shows access_err; there is no dialog to dismiss.
                Toast.makeText(activity, activity.getString(R.string.access_err), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
