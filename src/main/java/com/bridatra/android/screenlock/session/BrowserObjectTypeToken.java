/*
 * Subclassing TypeToken captures ArrayList<BrowserObject> as a generic Type, so Gson can
 * deserialize the article list.
 */
package com.bridatra.android.screenlock.session;

import com.bridatra.android.screenlock.entity.BrowserObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BrowserObjectTypeToken extends TypeToken<ArrayList<BrowserObject>> {
    final WallpaperManager owner;

    BrowserObjectTypeToken(WallpaperManager owner) {
        this.owner = owner;
    }
}
