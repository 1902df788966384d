/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bridatra.android.screenlock;

class EmptyStub {
}
