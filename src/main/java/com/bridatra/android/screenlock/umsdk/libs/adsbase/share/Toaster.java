/*
 * Static entry point for the share toasts. Text is dropped when the flag is off or the text is
 * blank; otherwise a ToastRunnable is posted to the main thread after the given delay. The enabled
 * flag is a single static value, so setEnabled switches toasts on or off for every caller in the
 * process.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.share;

import android.content.Context;
import android.view.Gravity;

import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.core.util.MainThread;

public class Toaster {

    private static boolean enabled = true;

    public static void showBottom(Context context, String text) {
        // Bottom toasts appear after 1500 ms; centred ones appear on the next main-thread turn.
        showToast(context, text, Gravity.BOTTOM, 1500);
    }

    /**
     * The duration parameter is the posting delay in milliseconds, not how long the toast stays.
     * ToastRunnable fixes how long it shows.
     */
    public static void showToast(Context context, String text, int gravity, int duration) {
        if(isEnabled()) {
            try {
                if(!StringUtils.isAnyBlank(text)) {
                    // Any throwable from posting is swallowed, so a toast failure never reaches
                    // the share flow.
                    MainThread.getInstance().postDelayed(new ToastRunnable(gravity, context, text), duration);
                }
            } catch (Throwable e) {
            }

        }
    }

    /**
     * Turning this off also drops the share tip and the error toasts that ShareDispatcher and
     * ShareManager show.
     */
    public static void setEnabled(boolean enabled) {
        Toaster.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void showCenter(Context context, String text) {
        showToast(context, text, Gravity.CENTER, 0);
    }
}
