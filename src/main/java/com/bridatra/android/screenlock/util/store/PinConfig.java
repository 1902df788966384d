/*
 * Mutable static settings; codeLength sets the array size in PinUtils.randomDigits.
 */
package com.bridatra.android.screenlock.util.store;

public class PinConfig {
	public static int maxCount = 30;
	public static int codeLength = 4;
}
