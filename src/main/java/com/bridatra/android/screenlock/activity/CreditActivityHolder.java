/*
 * The constructor takes the activity but stores no reference to it.
 */
package com.bridatra.android.screenlock.activity;

/**
 * The mall page's "duiba_app" bridge object.
 */
class CreditActivityHolder {

    CreditActivityHolder(CreditActivity activity) {
    }
}
