/*
 * Formats the current time using the US locale, so digits stay ASCII whatever the device language.
 * A new SimpleDateFormat is made on each call because that class cannot be shared safely between
 * threads.
 */
package com.bridatra.android.screenlock.util.store;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The dates that LogcatReader writes: one for the log file's name, one before each line.
 */
class LogDates {

	static String forFileName() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	static String forLogLine() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
