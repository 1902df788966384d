/*
 * Volley success callback for one wallpaper image. It wraps the decoded bitmap in a BitmapDrawable
 * and appends it to the shared static WallpaperManager.pictures list.
 */
package com.bridatra.android.screenlock.session;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;

class BitmapListener implements Response.Listener<Bitmap> {
    final WallpaperManager owner;

    BitmapListener(WallpaperManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Bitmap response) {
        // Appends rather than inserting by index, so images land in the order their downloads
        // complete.
        WallpaperManager.pictures.add(new BitmapDrawable(response));
    }
}
