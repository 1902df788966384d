package com.bridatra.android.screenlock.fragment;

import android.view.View;

/**
 * A tap on the image closes the whole host activity.
 */
class ImageTapListener implements b.a.a.a.i {
    final ImageFragment fragment;

    ImageTapListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view, float x, float y) {
        fragment.getActivity().finish();
    }

}
