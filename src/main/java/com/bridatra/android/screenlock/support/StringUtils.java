/*
 * Static helpers for checking user input and for building HTML font markup that paints text in a
 * colour. They keep no state and can be called from any thread.
 */
package com.bridatra.android.screenlock.support;

import java.util.regex.Pattern;

/**
 * Text checks and the coloured-HTML helper of the screens.
 */
public class StringUtils {
	/** 11-digit mainland mobile numbers. */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * Both null and "" count as empty, but a string of spaces does not.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	/**
	 * Null gives false instead of throwing. The pattern has to match the whole string, so a
	 * leading plus sign, a country prefix or a trailing space makes it fail.
	 */
	public static boolean isValidPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/** The text in a font tag of the given "#RRGGBB" colour, for Html.fromHtml. */
	public static String colorize(String text, String color) {
		// Plain string concatenation, so a null text or colour appears as "null" inside the
		// markup.
		return "<font color=\"" + color + "\">" + text + "</font>";
	}

	public static String highlightText(String text) {
		return colorize(text, "#e75735");
	}
}
