/*
 * Logging entry points whose bodies are empty, so every call does nothing and writes no output.
 */
package com.bridatra.android.screenlock.util.store;

public class AppLog {

	public static void error(String tag, String msg, Throwable e) {
	}

	public static void debug(String tag, String msg) {
	}

	public static void info(String tag, String msg) {
	}
	
	public static void trace(String tag, String msg) {
	}
}
