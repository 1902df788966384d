/*
 * Stand-in for the DianCai offer wall (an ad service that can't be had): keeps the user id.
 */
package com.dc.wall;

public class DianCai {
    static String userId;

    public static void setUserId(String userId) {
        DianCai.userId = userId;
    }
}
