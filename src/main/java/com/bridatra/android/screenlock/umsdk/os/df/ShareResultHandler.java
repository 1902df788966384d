package com.bridatra.android.screenlock.umsdk.os.df;

/**
 * The WeChat share-result callback that DiyOfferWallManager registers and unregisters.
 */
class ShareResultHandler {
}
