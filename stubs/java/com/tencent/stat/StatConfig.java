/*
 * Stand-in for Tencent MTA's StatConfig: takes the settings the app gives; nothing reads them.
 */
package com.tencent.stat;

public class StatConfig {

    public static void setDebugEnable(boolean enable) {
    }

    public static void setAutoExceptionCaught(boolean enable) {
    }
}
