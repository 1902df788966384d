/*
 * Declares an empty package-private class with no members.
 */
package com.bridatra.android.screenlock.fragment;

class EmptyPlaceholder {

}
