/*
 * Callbacks for a video that is being shown, passed through to AdNetwork.playVideo. VideoAdManager
 * itself calls only onVideoPlayFail, when it has no kept video.
 */
package com.bridatra.android.screenlock.umsdk.video.listener;

/**
 * What happens to a video ad that is shown.
 */
public interface VideoAdListener {
    void onVideoLoadComplete();

    void onVideoPlayComplete();

    void onVideoPlayFail();

    void onVideoPlayInterrupt();

    void onDownloadComplete(String path);

    void onNewApkDownloadStart();
}
