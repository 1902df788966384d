/*
 * Stores the article list for WallpaperManager. When what is 2001 and c is 0, the d.ts array is
 * parsed with Gson into BrowserObject items, which replace the static
 * WallpaperManager.browserObjects. Any other code toasts err.msg. Other message codes are ignored.
 */
package com.bridatra.android.screenlock.session;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridatra.android.screenlock.entity.BrowserObject;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BrowserHandler extends Handler {
    final WallpaperManager owner;

    BrowserHandler(WallpaperManager owner) {
        this.owner = owner;
    }

    private void handleBrowserResponse(String response) throws JSONException {
        if (response != null) {
            JSONObject res = new JSONObject(response);
            int code = res.optInt("c");
            JSONObject data = res.optJSONObject("d");
            if (code == 0) {
                JSONArray array = data.optJSONArray("ts");
                Gson gson = new Gson();
                // Assignment replaces the whole list. A caller still holding the previous list
                // keeps its old entries.
                WallpaperManager.browserObjects = gson.<ArrayList<BrowserObject>>fromJson(array.toString(), owner.browserObjectType);
            } else {
                JSONObject err = res.getJSONObject("err");
                String errMsg = err.getString("msg");
                // The static appContext is used because this handler has no activity to show the
                // toast on.
                Toast.makeText(WallpaperManager.appContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A JSONException leaves browserObjects as it was, so getBrowserObjects keeps returning the
     * previous list.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                try {
                    handleBrowserResponse((String) msg.obj);
                } catch (JSONException e) {
                }
                break;
        }
    }
}
