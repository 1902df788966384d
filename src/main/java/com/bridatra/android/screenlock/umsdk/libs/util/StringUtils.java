package com.bridatra.android.screenlock.umsdk.libs.util;

import java.util.regex.Pattern;

/**
 * Collection of string utils.
 */
public class StringUtils {

    public static boolean isAnyBlank(String... values) {
        boolean isBlank = true;
        try {
            if (values == null) {
                return true;
            }
            for (String value : values) {
                if (value == null || value.trim().length() == 0) {
                    return true;
                }
            }
            isBlank = false;
        } catch (Throwable ignored) {
        }
        return isBlank;
    }
    
    public static String digitsOnly(String value) {
        String result = null;
        try {
            if (!StringUtils.isAnyBlank(value)) {
                Pattern p = Pattern.compile("[^0-9]");
                result = p.matcher(value).replaceAll("").trim();
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
    
    public static String trimOrEmpty(String value) {
        String trimmed = "";
        try {
            if (value == null) {
                return trimmed;
            }
            trimmed = value.trim();
        } catch (Throwable ignored) {
        }
        return trimmed;
    }
    
    public static String trimOrNull(String value) {
        String trimmed = null;
        try {
            if (value == null) {
                return null;
            }
            trimmed = value.trim();
            if (trimmed.length() == 0) {
                return null;
            }
        } catch (Throwable ignored) {
        }
        return trimmed;
    }

    public static String getFilePrefix() {
        return "file://";
    }
    
    public static String getJavascriptPrefix() {
        return "javascript:";
    }
}
