/*
 * Singleton that asks AdNetwork for a video, keeps the latest result in one field and plays it.
 * requestVideoAd fetches on TaskExecutor and answers on the main thread. catchVideoInfo either
 * returns the kept video or fetches a new one. showVideo plays whatever is kept. Every fetch
 * overwrites the field, even with null, so a failed fetch drops the previous video and showVideo
 * then reports a play failure.
 */
package com.bridatra.android.screenlock.umsdk.video;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.common.thread.MainThread;
import com.bridatra.android.screenlock.umsdk.libs.sdk.TaskExecutor;
import com.bridatra.android.screenlock.umsdk.os.df.AdNetwork;
import com.bridatra.android.screenlock.umsdk.video.listener.VideoAdListener;
import com.bridatra.android.screenlock.umsdk.video.listener.VideoAdRequestListener;
import com.bridatra.android.screenlock.umsdk.video.model.VideoInfoModel;

/**
 * Requests a video ad from the ad network, keeps the one it gets, and shows it.
 */
public class VideoAdManager {
    /** The error code of a request that found no video. */
    public static final int ERROR_NO_AD = 1;
    private static VideoAdManager instance;
    private final Context appContext;
    private VideoInfoModel video;

    private VideoAdManager(Context context) {
        // Keeps the application context rather than the one passed in, so the singleton does not
        // hold an Activity alive.
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used. Later calls ignore their argument.
     */
    public static synchronized VideoAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoAdManager(context);
        }
        return instance;
    }

    /** Asks for a video in the background; the answer reaches the listener on the main thread. */
    public void requestVideoAd(final VideoAdRequestListener listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // fetch holds the instance lock, so concurrent requests run one after another, and
                // each one replaces the kept video.
                final VideoInfoModel found = fetch();
                MainThread.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (found != null) {
                            // The success callback carries no video. The caller reads it
                            // afterwards with catchVideoInfo(false), which returns the kept one
                            // without a new fetch.
                            listener.onRequestSucceed();
                        } else {
                            listener.onRequestFail(ERROR_NO_AD);
                        }
                    }
                });
            }
        });
    }

    /**
     * The video kept from the last request; with refresh, or when none is kept, it asks the ad
     * network first (blocking, so off the main thread).
     */
    public VideoInfoModel catchVideoInfo(boolean refresh) {
        // With refresh false and a video kept, this returns without touching the network. With
        // refresh true, it always fetches and replaces the kept video.
        if (refresh || video == null) {
            return fetch();
        }
        return video;
    }

    private synchronized VideoInfoModel fetch() {
        video = AdNetwork.fetchVideo(appContext);
        return video;
    }

    /** Plays the kept video; without one, the listener hears that playing failed. */
    public void showVideo(Context context, VideoAdListener listener) {
        // Calls the listener synchronously on the caller's thread, with no post to the main
        // thread.
        if (video == null) {
            listener.onVideoPlayFail();
        } else {
            AdNetwork.playVideo(context, video, listener);
        }
    }
}
