/*
 * Stand-in for the Beiduo offer wall (an ad service that can't be had): keeps the user id.
 */
package com.bb.dd;

public class BeiduoPlatform {
    static String userId;

    public static void setUserId(String userId) {
        BeiduoPlatform.userId = userId;
    }
}
