/*
 * Volley success callback for an ImageFragment's image load. It writes the fragment's progressBar,
 * imageView and photoAttacher, so it must run after onCreateView has set them.
 */
package com.bridatra.android.screenlock.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.android.volley.Response;

/**
 * Hides the spinner and shows the bitmap before photoAttacher.update() is called.
 */
class BitmapListener implements Response.Listener<Bitmap> {
    final ImageFragment fragment;

    BitmapListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Bitmap response) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.imageView.setImageBitmap( response );
        fragment.photoAttacher.update();
    }
}
