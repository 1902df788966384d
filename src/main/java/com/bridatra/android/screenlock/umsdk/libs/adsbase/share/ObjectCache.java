/*
 * Process-wide key-value store shared by all callers through one static HashMap. putValue keeps
 * the first value stored for a key, so later puts for the same key leave it unchanged but still
 * report true. Each method catches exceptions and falls back to null or false.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import java.util.HashMap;

public class ObjectCache {

    private static HashMap cache = new HashMap();

    public static Object getValue(String key) {
        Object value = null;

        try {
            value = cache.get(key);
        } catch (Exception e) {
        }

        return value;
    }

    public static boolean putValue(String key, Object value) {
        boolean result;

        try {
            result = true;
            // An existing key is not overwritten, so a caller must remove a key before it can
            // store a new value under it.
            if(!cache.containsKey(key)) {
                cache.put(key, value);
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    public static boolean contains(String key) {
        boolean result = false;

        try {
            result = cache.containsKey(key);
        } catch (Exception e) {
        }

        return result;
    }

    public static boolean remove(String key) {
        boolean result = false;

        try {
            // Reports true even when the key was absent.
            cache.remove(key);
            result = true;
        } catch (Exception e) {
        }

        return result;
    }
}
