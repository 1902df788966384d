/*
 * Closes the hosting activity on any tap on the photo, so one tap dismisses the full-screen image.
 */
package com.bridatra.android.screenlock.fragment;

import android.view.View;
import uk.co.senab.photoview.PhotoViewAttacher;

class ImageTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ImageFragment fragment;

    ImageTapListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        fragment.getActivity().finish();
    }

}
