package com.bridatra.android.screenlock.session;

import com.bridatra.android.screenlock.entity.UnlockScreenTask;

import java.util.ArrayList;

/**
 * Carries ArrayList<UnlockScreenTask> as its superclass type argument. The owner field is never
 * read.
 */
class UnlockTaskTypeToken extends
        com.google.gson.reflect.TypeToken<ArrayList<UnlockScreenTask>> {
    final WallpaperManager owner;

    UnlockTaskTypeToken(WallpaperManager owner) {
        this.owner = owner;
    }
}
