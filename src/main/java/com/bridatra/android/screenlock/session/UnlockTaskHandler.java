/*
 * Stores the unlock task list for WallpaperManager. When what is 2001 and c is 0, the d.ts array
 * is parsed with Gson into UnlockScreenTask items, which replace the static
 * WallpaperManager.unlockTasks. Any other code, a null body or a JSONException leaves the old list
 * in place and shows no message.
 */
package com.bridatra.android.screenlock.session;

import android.os.Handler;
import android.os.Message;

import com.bridatra.android.screenlock.entity.UnlockScreenTask;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UnlockTaskHandler extends Handler {
    final WallpaperManager owner;

    UnlockTaskHandler(WallpaperManager owner) {
        this.owner = owner;
    }

    private void handleUnlockTasks(String response) throws JSONException {
        if (response != null) {
            JSONObject res = new JSONObject(response);
            int code = res.optInt("c");
            JSONObject data = res.optJSONObject("d");
            if (code == 0) {
                JSONArray array = data.optJSONArray("ts");
                Gson gson = new Gson();
                // Until the first success unlockTasks stays null, and getUnlockTasks treats null
                // as a reason to ask again.
                WallpaperManager.unlockTasks = gson.<ArrayList<UnlockScreenTask>>fromJson(array.toString(),
                        owner.unlockTaskType);
            }
        }
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                try {
                    handleUnlockTasks((String) msg.obj);
                } catch (JSONException e) {
                }
                break;
        }
    }
}
