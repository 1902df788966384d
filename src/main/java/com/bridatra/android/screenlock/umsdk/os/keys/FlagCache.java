package com.bridatra.android.screenlock.umsdk.os.keys;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.os.store.ValueStore;

/**
 * Caches a boolean flag that is persisted in the value store.
 */
public class FlagCache {

    private static boolean enabled = false;
    // Whether the flag has been read from the store
    private static boolean loaded = false;

    public static boolean isEnabled(Context ctx) {
        try {
            if (loaded) {
                return enabled;
            }

            enabled = ValueStore.getBoolean(ctx,
                    KeyNames.getKeyR(),
                    false);
            loaded = true;

        } catch (Throwable ignored) {
        }
        return enabled;
    }

    /**
     * Sets the flag and persists it without expiration.
     *
     * @param ctx
     * @param open
     * @return
     */
    public static boolean setEnabled(Context ctx, boolean open) {
        try {

            enabled = open;

            boolean success = ValueStore.putBoolean(ctx,
                    KeyNames.getKeyR(), open, -1);
            if (success) {
            	// Force a reload from the store on the next read
                loaded = false;
            }

            return success;
        } catch (Throwable ignored) {
        }
        return false;
    }

}
