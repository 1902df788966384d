/*
 * Volley error callback for one wallpaper image. It appends null to WallpaperManager.pictures, so
 * a failed download still takes a slot and readers must expect null entries.
 */
package com.bridatra.android.screenlock.session;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PictureErrorListener implements Response.ErrorListener {
    final WallpaperManager owner;

    PictureErrorListener(WallpaperManager owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        WallpaperManager.pictures.add(null);
    }

}
