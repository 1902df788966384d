/*
 * Handles the bind-device reply. 2001 carries the reply string and 3001 takes the network path,
 * and both dismiss loadingDialog first. On c == 0, which includes a missing c because optInt gives
 * 0, the user is saved and the task is replaced by the home screen.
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

/**
 * The bind-device reply: success saves the user and opens the home screen as the only screen;
 * otherwise the server's message.
 */
class LoginSmsCodeHandler extends Handler {
    final LoginSmsCodeActivity activity;

    LoginSmsCodeHandler(LoginSmsCodeActivity activity) {
        this.activity = activity;
    }

    private void handleBindResponse(String response) throws JSONException {
        JSONObject res = new JSONObject(response);
        if (res.optInt("c") == 0) {
            User user = new User();
            // Phone and password come from the extras of the intent that started this activity, so
            // the caller must pass both; a missing extra gives null.
            user.setPhone(activity.getIntent().getStringExtra("phone"));
            user.setPassword(activity.getIntent().getStringExtra("password"));
            UserSession.saveUser(user);
            Intent intent = new Intent(activity, LockMainActivity.class);
            // Clearing the task removes login and this screen, so back from the home screen leaves
            // the app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // A reply lacking err or msg throws. handleMessage drops the exception, so only the
            // closed dialog is seen.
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
                    handleBindResponse((String) msg.obj);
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
