/*
 * Runs on the thread that VideoRequestCallback starts. It fetches the video ad info and stores it
 * in the fragment's videoInfo, which later list loads use to add a video row.
 */
package com.bridatra.android.screenlock.fragment;

import com.bridatra.android.screenlock.umsdk.video.VideoAdManager;

class VideoInfoLoader implements Runnable {
    final ZhuanTaskFragment fragment;

    VideoInfoLoader(ZhuanTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
		VideoAdManager manager = VideoAdManager.getInstance(fragment.context);
		fragment.videoInfo = manager.catchVideoInfo(false);
    }
}
