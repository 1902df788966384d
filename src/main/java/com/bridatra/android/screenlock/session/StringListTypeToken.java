package com.bridatra.android.screenlock.session;

import java.util.ArrayList;

/**
 * Carries ArrayList<String> as its superclass type argument. The owner field is never read.
 */
class StringListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
    final WallpaperManager owner;

    StringListTypeToken(WallpaperManager owner) {
        this.owner = owner;
    }
}
