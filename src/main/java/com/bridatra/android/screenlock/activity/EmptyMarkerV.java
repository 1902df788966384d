/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.bridatra.android.screenlock.activity;

class EmptyMarkerV {
}
