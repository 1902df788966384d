/*
 * Subclassing TypeToken captures ArrayList<String> as a generic Type, which Gson uses for the
 * picture URL list.
 */
package com.bridatra.android.screenlock.session;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    final WallpaperManager owner;

    StringListTypeToken(WallpaperManager owner) {
        this.owner = owner;
    }
}
