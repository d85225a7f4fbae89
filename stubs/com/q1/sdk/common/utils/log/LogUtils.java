/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.common.utils.log;

import android.util.Log;

import com.q1.sdk.common.config.CommonConfig;

/**
 * Stand-in for the bc SDK's logger (not the real library): android.util.Log under the tag "q1sdk"
 * when none is given; debug lines only while debug is on (see {@link CommonConfig#closeDebug()}).
 */
public final class LogUtils {

    private static final String TAG = "q1sdk";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (CommonConfig.debug) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
