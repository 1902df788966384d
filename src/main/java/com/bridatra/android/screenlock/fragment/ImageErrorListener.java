package com.bridatra.android.screenlock.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On failure only photoAttacher.update() runs, and the spinner is left as it is.
 */
class ImageErrorListener implements Response.ErrorListener {
    final ImageFragment fragment;

    ImageErrorListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.photoAttacher.update();
    }
}
