/*
 * Answer to requestVideoAd, always delivered on the main thread. The only failure code sent there
 * is ERROR_NO_AD.
 */
package com.bridatra.android.screenlock.umsdk.video.listener;

/**
 * The answer to a video ad request.
 */
public interface VideoAdRequestListener {
    void onRequestFail(int errorCode);

    void onRequestSucceed();
}
