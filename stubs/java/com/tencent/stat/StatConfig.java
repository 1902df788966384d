/*
 * Stand-in for Tencent MTA's StatConfig: keeps the settings it is given.
 */
package com.tencent.stat;

public class StatConfig {
    static boolean debug;
    static boolean autoExceptionCaught = true;

    public static void setDebugEnable(boolean enable) {
        debug = enable;
    }

    public static void setAutoExceptionCaught(boolean enable) {
        autoExceptionCaught = enable;
    }
}
