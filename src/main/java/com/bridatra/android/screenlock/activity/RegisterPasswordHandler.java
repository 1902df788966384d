/*
 * Completes registration on RegisterPasswordActivity once the server answers. When what is 2001
 * and c is 0, it toasts d.msg and stores a new User built from the activity's phone and password
 * in UserSession. It then starts LockMainActivity and finishes this screen. An error code toasts
 * err.msg. A JSONException during parsing is resent as 3001, which dismisses the dialog and shows
 * the network toast.
 */
package com.bridatra.android.screenlock.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridatra.android.screenlock.LockMainActivity;
import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.util.store.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterPasswordHandler extends Handler {
    final RegisterPasswordActivity activity;

    RegisterPasswordHandler(RegisterPasswordActivity activity) {
        this.activity = activity;
    }

    private void handleRegisterPasswordResponse(String response)
            throws JSONException {
        // The dialog is dismissed before the null check, so an empty reply also closes it.
        activity.loadingDialog.dismiss();
        if (response != null) {
            JSONObject res = new JSONObject(response);
            int resultCode = res.optInt("c");
            if (resultCode == 0) {
                JSONObject dataObj = res.optJSONObject("d");
                String successTip = dataObj.optString("msg");
                Toast.makeText(activity, successTip, Toast.LENGTH_SHORT).show();
                // The new User gets the phone and password entered on this screen, and saveUser
                // stores it as the session user.
                User user = new User();
                user.setPhone(activity.phone);
                user.setPassword(activity.password);
                UserSession.saveUser(user);

                Intent intent = new Intent(activity, LockMainActivity.class);
                // With CLEAR_TOP, an existing LockMainActivity in the task comes to the front and
                // the activities above it are cleared. finish() then removes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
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
                    handleRegisterPasswordResponse((String) msg.obj);
                } catch (JSONException e) {
                    // Going through 3001 shares its dismissal and toast. By this point the dialog
                    // has already been dismissed once, and dismissing a dialog that is not showing
                    // does nothing.
                    sendEmptyMessage(3001);
                }
                break;
            case 3001:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "网络不给力，请检查一下您的网络环境！",
                        Toast.LENGTH_SHORT).show();
        }
        super.handleMessage(msg);
    }
}
