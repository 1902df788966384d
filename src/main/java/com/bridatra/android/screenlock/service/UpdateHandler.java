/*
 * Drives the update check on UpdateChecker's thread. Message 2001 carries the server reply in obj;
 * the reply is parsed into a new AppVersion, and the handler then posts 100 to itself. Message
 * 3001 closes the waiting dialog and shows a no-response toast. Message 100 compares the parsed
 * version code with the installed one and either offers the update or reports that the app is
 * already current.
 */
package com.bridatra.android.screenlock.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridatra.android.screenlock.entity.AppVersion;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
class UpdateHandler extends Handler {

    final UpdateChecker updater;

    UpdateHandler(UpdateChecker updateChecker) {
        this.updater = updateChecker;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                updater.dialog.dismiss();
                try {
                    // A malformed reply ends handling silently. A JSON error thrown partway
                    // through parsing can leave appVersion created but with its fields unset.
                    parseResponse(msg.obj.toString());
                } catch (JSONException e) {
                    return;
                }
                break;
            case 3001:
                updater.dialog.dismiss();
                Toast.makeText(updater.context, "服务器无响应，请稍后再试！", Toast.LENGTH_SHORT).show();
                break;
            case 100:
                try {
                    PackageManager packageManager = updater.context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(updater.context.getPackageName(), 0);
                    int currentVersionCode = packageInfo.versionCode;
                    // Example: a server version of 12 against an installed 11 shows the update
                    // dialog; 11 or lower shows the up-to-date toast instead.
                    if (updater.appVersion.getApkCode() > currentVersionCode) {
                        // Show dialog
                        updater.showUpdateDialog();
                    } else {
                        Toast.makeText(updater.context, "已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                } catch (PackageManager.NameNotFoundException e) {

                }
            // Case 100 has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    private void parseResponse(String response) throws JSONException {
        if (response != null) {
            JSONObject raw = new JSONObject(response);
            // optInt reads a missing "c" as 0, so such a reply is treated as success. A non-zero
            // code instead requires an "err" object containing "msg", and the message is shown as
            // a toast.
            int errorCode = raw.optInt("c");
            if (errorCode == 0) {
                JSONObject data = raw.optJSONObject("d");
                updater.appVersion = new AppVersion();
                String updateMsg = data.getString("update_message");
                String apkUrl = data.getString("url");
                int apkCode = data.getInt("version");
                updater.appVersion.setApkCode(apkCode);
                updater.appVersion.setApkUrl(apkUrl);
                updater.appVersion.setUpdateMessage(updateMsg);
                updater.handler.sendEmptyMessage(100);
            } else {
                JSONObject error = raw.getJSONObject("err");
                String errorMsg = error.getString("msg");
                Toast.makeText(updater.context, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
