/*
 * Handles the send-code reply in the same way as the register screen, but for
 * ResetPasswordActivity and with no loading dialog to dismiss.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridatra.android.screenlock.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The send-code reply: a toast that the code is on its way, or the server's message.
 */
class ResetCodeHandler extends Handler {
    final ResetPasswordActivity activity;

    ResetCodeHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                try {
                    JSONObject res = new JSONObject((String) msg.obj);
                    // c == 0 or a missing c gives the success text. Otherwise err.msg is used, and
                    // if it is missing the code throws and no toast appears.
                    String tip = res.optInt("c") == 0 ? "验证码发送成功，请注意查收！"
                            : res.getJSONObject("err").getString("msg");
                    Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                }
                break;
            case 3001:
                // Reached only by a 3001 message. A JSONException on 2001 shows nothing, unlike
                // LoginSendCodeHandler, which turns it into this toast.
                Toast.makeText(activity, activity.getString(R.string.access_err), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
