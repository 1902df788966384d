/*
 * Turns handler messages into play-listener callbacks by their what value. 0 means fail, 1
 * complete, 4 interrupt and 5 load complete; 14 starts a new download and 15 completes one,
 * passing msg.obj as a String. Every message is dropped while no listener is set, and other codes
 * reach only the default dispatch.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.os.Handler;
import android.os.Message;

class VideoMessageHandler extends Handler {
    final VideoAdManager manager;

    VideoMessageHandler(VideoAdManager videoAdManager) {
        this.manager = videoAdManager;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            if (this.manager.playListener == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    this.manager.playListener.onVideoPlayFail();
                    break;
                case 1:
                    this.manager.playListener.onVideoPlayComplete();
                    break;
                case 4:
                    this.manager.playListener.onVideoPlayInterrupt();
                    break;
                case 5:
                    this.manager.playListener.onVideoLoadComplete();
                    break;
                case 14:
                    this.manager.playListener.onNewApkDownloadStart();
                    break;
                case 15:
                    this.manager.playListener.onDownloadComplete((String) msg.obj);
                    break;
            }
            // Handled codes also fall through to the default dispatch, so a message's Runnable or
            // a handleMessage override still runs.
            super.dispatchMessage(msg);
        } catch (Exception e) {
        }
    }
}
