/*
 * Stand-in for ShareSDK's entry point: hands out the stand-in platforms and keeps the shares made.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
    public static final List<String> shares = new ArrayList<String>();

    /**
     * This does nothing here, while ShareSDK initializes itself in this call.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
