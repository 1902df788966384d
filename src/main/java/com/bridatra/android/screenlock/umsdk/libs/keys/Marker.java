package com.bridatra.android.screenlock.umsdk.libs.keys;

public class Marker {
}
