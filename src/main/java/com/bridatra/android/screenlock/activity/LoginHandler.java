/*
 * Works on LoginActivity's fields from the main thread. phone and password must hold the values
 * that were sent, and loadingDialog must be showing, because 2001 and 3001 both dismiss it first.
 * 2001 passes the reply string to handleLoginResponse, which branches on the code c.
 */
package com.bridatra.android.screenlock.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridatra.android.screenlock.LockMainActivity;
import com.bridatra.android.screenlock.R;
import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.util.store.UserSession;
import com.bridatra.android.screenlock.view.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login reply: success saves the user and opens the home screen; -5009 (another device is
 * bound) asks whether to bind this one; any other code shows its message.
 */
class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    private void handleLoginResponse(String response) throws JSONException {
        JSONObject res = new JSONObject(response);
        // optInt gives 0 when c is missing, so such a reply counts as success.
        int resultCode = res.optInt("c");
        if (resultCode == 0) {
            User user = new User();
            // The saved user takes the typed phone and password from the activity, not from the
            // reply.
            user.setPhone(activity.phone);
            user.setPassword(activity.password);
            UserSession.saveUser(user);
            Intent intent = new Intent(activity, LockMainActivity.class);
            // NEW_TASK with CLEAR_TASK drops every screen in the task, so back from the home
            // screen leaves the app instead of returning to login.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else if (resultCode == -5009) {
            // The dialog's message is the server's err.msg. The dialog is kept in
            // activity.confirmDialog, and a second -5009 replaces that reference.
            activity.confirmDialog = new ConfirmDialog(activity, R.style.device_dialog,
                    "是否绑定本设备？", res.getJSONObject("err").getString("msg"),
                    R.layout.dialog_bind_device);
            activity.confirmDialog.show();
        } else {
            // An error without err or msg throws JSONException. handleMessage drops it, so nothing
            // is shown.
            String errMsg = res.getJSONObject("err").getString("msg");
            Toast.makeText(activity, errMsg + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                activity.loadingDialog.dismiss();
                try {
                    handleLoginResponse((String) msg.obj);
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
