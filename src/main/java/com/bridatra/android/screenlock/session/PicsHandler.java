/*
 * Receives the wallpaper picture list for WallpaperManager. When what is 2001 and c is 0, the
 * d.list array of URL strings replaces WallpaperManager.picUrls, and a 4000 message is queued.
 * That message calls refreshIfNeeded, which starts the image downloads. An error code toasts
 * err.msg.
 */
package com.bridatra.android.screenlock.session;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PicsHandler extends Handler {
    final WallpaperManager owner;

    PicsHandler(WallpaperManager owner) {
        this.owner = owner;
    }

    private void handlePicsResponse(String response) throws JSONException {
        if (response != null) {
            JSONObject res = new JSONObject(response);
            int code = res.optInt("c");
            JSONObject data = res.optJSONObject("d");
            if (code == 0) {
                JSONArray array = data.optJSONArray("list");
                Gson gson = new Gson();
                WallpaperManager.picUrls = gson.<ArrayList<String>>fromJson(array.toString(), owner.stringListType);
                // owner.picsHandler is the handler requestPics passes with its request, so this
                // 4000 message comes back to this same handler. The download therefore starts
                // after the current message has finished.
                owner.picsHandler.sendEmptyMessage(4000);
            } else {
                JSONObject err = res.getJSONObject("err");
                String errMsg = err.getString("msg");
                Toast.makeText(WallpaperManager.appContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                try {
                    handlePicsResponse((String) msg.obj);
                } catch (JSONException e) {
                }
                break;
            case 4000:
                // picUrls is set by now, so refreshIfNeeded takes a download branch instead of
                // requesting the URL list again.
                owner.refreshIfNeeded();
                break;
        }
    }
}
