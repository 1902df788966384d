/*
 * After a successful video ad request, starts a new thread running the fragment's videoInfoTask to
 * fetch the video info. A failed request is ignored.
 */
package com.bridatra.android.screenlock.fragment;

import com.bridatra.android.screenlock.umsdk.video.listener.VideoAdRequestListener;

class VideoRequestCallback implements VideoAdRequestListener {
    final ZhuanTaskFragment fragment;

    VideoRequestCallback(ZhuanTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFail(int i) {
    }

    @Override
    public void onRequestSucceed() {
        new Thread(fragment.videoInfoTask).start();
    }
}
