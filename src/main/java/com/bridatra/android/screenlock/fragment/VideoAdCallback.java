/*
 * Forwards video ad events to ZhuanTaskFragment. A finished, failed or interrupted play removes
 * the video row and clears videoInfo. Load and download events are ignored.
 */
package com.bridatra.android.screenlock.fragment;

import com.bridatra.android.screenlock.umsdk.video.listener.VideoAdListener;

class VideoAdCallback implements VideoAdListener {
    final ZhuanTaskFragment fragment;

    VideoAdCallback(ZhuanTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoLoadComplete() {

    }

    @Override
    public void onVideoPlayComplete() {
        fragment.removeVideoItem();
    }

    @Override
    public void onVideoPlayFail() {
        fragment.removeVideoItem();
    }

    @Override
    public void onVideoPlayInterrupt() {
        fragment.removeVideoItem();
    }

    @Override
    public void onDownloadComplete(String s) {

    }

    @Override
    public void onNewApkDownloadStart() {

    }
}
