/*
 * Subclassing TypeToken captures ArrayList<UnlockScreenTask> as a generic Type, so Gson can
 * deserialize the unlock task list.
 */
package com.bridatra.android.screenlock.session;

import com.bridatra.android.screenlock.entity.UnlockScreenTask;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UnlockTaskTypeToken extends
        TypeToken<ArrayList<UnlockScreenTask>> {
    final WallpaperManager owner;

    UnlockTaskTypeToken(WallpaperManager owner) {
        this.owner = owner;
    }
}
