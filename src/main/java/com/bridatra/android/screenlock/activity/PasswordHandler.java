/*
 * Handles the server's reply to a password change made on PasswordActivity. When what is 2001, the
 * JSON body is parsed. On success the handler shows a toast, writes activity.newPassword into the
 * stored User and closes the activity. On failure it toasts the server's err.msg. Any throwable
 * raised while handling 2001 is resent as 3001, which shows the network error toast.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridatra.android.screenlock.entity.User;
import com.bridatra.android.screenlock.util.store.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordHandler extends Handler {
    final PasswordActivity activity;

    PasswordHandler(PasswordActivity activity) {
        this.activity = activity;
    }

    private void handlePasswordResponse(String response) throws JSONException {
        // A null body is ignored: there is no toast, nothing is saved and the activity stays open.
        if (response != null) {
            JSONObject res = new JSONObject(response);
            int resultCode = res.optInt("c");
            if (resultCode == 0) {
                Toast.makeText(activity, "密码修改成功！", Toast.LENGTH_SHORT)
                        .show();
                // A user must already be stored in UserSession. Only its password is changed, and
                // the whole object is then written back with saveUser.
                User user = UserSession.getUser();
                user.setPassword(activity.newPassword);
                UserSession.saveUser(user);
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
                    handlePasswordResponse((String) msg.obj);
                } catch (Throwable e) {
                    // Resending as 3001 reuses the network failure path. A malformed reply
                    // therefore reaches the user as a network problem.
                    sendEmptyMessage(3001);
                }
                break;
            case 3001:
                Toast.makeText(activity,
                        "网络不给力，请检查一下您的网络环境！",
                        Toast.LENGTH_SHORT)
                        .show();
        }
    }
}
