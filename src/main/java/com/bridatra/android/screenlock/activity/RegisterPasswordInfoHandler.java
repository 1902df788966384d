/*
 * Handles the server's reply to the first registration step on RegisterPasswordActivity. A code c
 * of 0 closes the dialog, hides firstStepLayout, shows secondStepLayout and may pre-fill uicInput
 * with the app's channel from ChannelUtil. Any other code closes the dialog and toasts err.msg.
 * Any throwable raised while handling 2001 is resent as 3001, which closes the dialog and shows a
 * retry toast.
 */
package com.bridatra.android.screenlock.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bridatra.android.screenlock.support.ChannelUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterPasswordInfoHandler extends Handler {
    final RegisterPasswordActivity activity;

    RegisterPasswordInfoHandler(RegisterPasswordActivity activity) {
        this.activity = activity;
    }

    private void handleInfoResponse(String response) throws JSONException {
        if (response != null) {
            JSONObject res = new JSONObject(response);
            int resultCode = res.optInt("c");
            if (resultCode == 0) {
                // Each branch dismisses the dialog on its own. With a null response neither branch
                // runs, and the dialog stays up.
                activity.loadingDialog.dismiss();
                activity.firstStepLayout.setVisibility(View.GONE);
                activity.secondStepLayout.setVisibility(View.VISIBLE);
                // 检查是否从渠道号来的
                String uic = ChannelUtil.getChannel(activity);
                // uicInput is filled only when the channel differs from the fixed value compared
                // here. For that value the field keeps whatever it already holds.
                if (!uic.equals("12306")) {
                    activity.uicInput.setText(uic);
                }
            } else {
                activity.loadingDialog.dismiss();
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
                    handleInfoResponse((String) msg.obj);
                } catch (Throwable e) {
                    // Catching Throwable covers runtime exceptions too, such as a
                    // NullPointerException from uic.equals if getChannel returns null. All of them
                    // end in the 3001 path.
                    sendEmptyMessage(3001);
                }
                break;
            case 3001:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "网络延时，请重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
