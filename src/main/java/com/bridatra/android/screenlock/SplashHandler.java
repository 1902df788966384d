/*
 * Handles the splash screen's messages for SplashActivity: server replies to the device check
 * (2001), network toasts (3001, 4003), and the two navigation steps, 4001 to the main screen and
 * 4002 to register. Both navigation steps finish the splash.
 */
package com.bridatra.android.screenlock;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridatra.android.screenlock.activity.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                String response = msg.obj.toString();
                if (response != null) {
                    // A reply that can't be read is shown as a failed request.
                    try {
                        JSONObject object = new JSONObject(response);
                        // With c 0 the main screen follows after 1500 ms, and with -5009 the
                        // change-device dialog appears. Any other code toasts err.msg; for
                        // example, {"c":-1,"err":{"msg":"x"}} toasts "x".
                        int c = object.optInt("c");
                        if (c == 0) {
                            // current phone is available
                            activity.handler.sendEmptyMessageDelayed(4001, 1500L);
                        } else if (c == -5009) {
                            // change another phone to login directly
                            // or use current phone
                            activity.showChangeDeviceDialog();
                        } else {
                            JSONObject error = object.getJSONObject("err");
                            String message = error.getString("msg");
                            Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        sendEmptyMessage(3001);
                    }
                }
                break;
            case 4003:
                Toast.makeText(activity, "请检查您的网络连接是否正常！",
                        Toast.LENGTH_SHORT).show();
                break;
            case 3001:
                Toast.makeText(activity, "请检查您的网络连接是否正常！",
                        Toast.LENGTH_SHORT).show();
                break;
            // Each navigation code opens the next screen first and then finishes the splash, so
            // Back does not return to it.
            case 4001:
                activity.openActivity(LockMainActivity.class);
                activity.finish();
                break;
            case 4002:
                activity.openActivity(RegisterActivity.class);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
