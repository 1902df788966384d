package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.core.util.MainThread;

/**
 * Global switch for these toasts; blank text is dropped.
 */
public class Toaster {

    private static boolean enabled = true;

    public static void showBottom(Context context, String text) {
        // Gravity 80 is bottom and 17 is center. Bottom toasts appear after 1500 ms; centred ones
        // appear on the next main-thread turn.
        showToast(context, text, 80, 1500);
    }

    public static void showToast(Context context, String text, int gravity, int duration) {
        if(isEnabled()) {
            try {
                if(!StringUtils.isAnyBlank(new String[]{text})) {
                    MainThread.getInstance().postDelayed(new ToastRunnable(gravity, context, text), duration);
                }
            } catch (Throwable e) {
            }

        }
    }

    public static void setEnabled(boolean en) {
        enabled = en;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void showCenter(Context context, String text) {
        showToast(context, text, 17, 0);
    }
}
