/*
 * Deprecated action-type codes; buildInfo labels only these two values and leaves any other value
 * blank.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

@Deprecated
public class AdType {
	@Deprecated
    public static final int EXPERIENCE = 3;
	@Deprecated
    public static final int REGISTER   = 5;
}
