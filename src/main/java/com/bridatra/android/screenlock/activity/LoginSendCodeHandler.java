/*
 * Handles the send-code reply for LoginSmsCodeActivity, with no loading dialog to dismiss. A 2001
 * message hands its string to handleSendCodeResponse. A JSONException there becomes a 3001
 * message, so a malformed reply and a failed request end in the same access_err toast.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridatra.android.screenlock.R;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSendCodeHandler extends Handler {
    final LoginSmsCodeActivity activity;

    LoginSendCodeHandler(LoginSmsCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * A null response does nothing. Code c == 0, or a missing c since optInt defaults to 0, counts
     * as success. Otherwise err.msg is shown, and a missing err or msg throws JSONException.
     */
    private void handleSendCodeResponse(String response) throws JSONException {
        if (response != null) {
            JSONObject res = new JSONObject(response);
            int resultCode = res.optInt("c");
            if (resultCode == 0) {
                Toast.makeText(activity, "验证码发送成功，请注意查收！", Toast.LENGTH_SHORT)
                        .show();
            } else {
                JSONObject err = res.getJSONObject("err");
                String errMsg = err.getString("msg");
                Toast.makeText(activity, errMsg + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        String response;
        // Codes other than 2001 and 3001 are ignored. 3001 is the last case, so it needs no break.
        switch (msg.what) {
            case 2001:
                try {
                    handleSendCodeResponse((String) msg.obj);
                } catch (JSONException e) {
                    // sendEmptyMessage queues the 3001 on this same handler, so the toast comes on
                    // a later pass of the message loop, not within this call.
                    sendEmptyMessage(3001);
                }
                break;
            case 3001:
                Toast.makeText(activity, activity.getString(R.string.access_err), Toast.LENGTH_SHORT).show();
        }
    }
}
