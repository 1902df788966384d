package com.bridatra.android.screenlock.activity;

/**
 * The type of CreditActivity.helper.
 */
public interface CallbackMarker {
}
