/*
 * Handles the server's reply to the phone-number check on RegisterActivity. When what is 2001, the
 * loading dialog is closed and the body is parsed. A code c of 0 shows a toast and opens
 * RegisterPasswordActivity, passing the number along. Any other code toasts err.msg. When what is
 * 3001, the dialog is closed and R.string.access_err is toasted. Every message is then passed on
 * to Handler.handleMessage.
 */
package com.bridatra.android.screenlock.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridatra.android.screenlock.R;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    private void handleRegisterResponse(String response) throws JSONException {
        // The dialog is dismissed first, so it closes on success, on an error code, on a null body
        // and when parsing throws.
        activity.loadingDialog.dismiss();
        if (response != null) {
            JSONObject res = new JSONObject(response);
            int resultCode = res.optInt("c");
            if (resultCode == 0) {
                Toast.makeText(activity, "该手机号可以注册，请填写验证码！", Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(activity,
                        RegisterPasswordActivity.class);
                // The number typed on this screen travels to the next screen under the key
                // "phone".
                intent.putExtra("phone", activity.phone);
                activity.startActivity(intent);
            } else {
                JSONObject err = res.getJSONObject("err");
                String errMsg = err.getString("msg");
                Toast.makeText(activity, errMsg + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                try {
                    handleRegisterResponse((String) msg.obj);
                } catch (JSONException e) {
                }
                break;
            case 3001:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, activity.getString(R.string.access_err), Toast.LENGTH_SHORT).show();
        }
        // The base Handler.handleMessage is empty, so this call changes nothing.
        super.handleMessage(msg);
    }
}
