/*
 * Debounces calls with one shared timestamp, so a fast call anywhere in the process blocks calls
 * everywhere until the interval has passed.
 */
package com.zalnovio.sdk.util;

import android.os.SystemClock;

/**
 * Guards against repeated taps and calls.
 */
public class ClickUtils {

    public static final long DEFAULT_INTERVAL = 500;

    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    /**
     * @return true when the previous accepted call was less than intervalMillis ago (this call
     * should be dropped); otherwise the call is accepted and its time recorded
     */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no call has been accepted yet. Example with 500 ms: a call accepted at 1000
        // blocks a call at 1300, which leaves the time unchanged, and a call at 1500 is accepted.
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
