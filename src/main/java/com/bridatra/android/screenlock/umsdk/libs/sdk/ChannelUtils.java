package com.bridatra.android.screenlock.umsdk.libs.sdk;

import com.bridatra.android.screenlock.umsdk.libs.keys.Marker;

public class ChannelUtils extends Marker {
    public static int getBuildNumber()
    {
        return 610;
    }
}
