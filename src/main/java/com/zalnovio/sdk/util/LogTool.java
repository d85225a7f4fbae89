/*
 * Every one-argument overload forwards to its tagged form. Messages pass through String.valueOf,
 * so a null message prints as "null" instead of failing.
 */
package com.zalnovio.sdk.util;

import android.util.Log;

/**
 * SDK log over android.util.Log. v/d/w are written only while {@link #isDebug} is on; e is
 * always written. The one-argument forms log under {@link #TAG_PUBLIC}.
 */
public class LogTool {

    public static final String TAG_PUBLIC = "AwSDK";

    /**
     * Switched by the server config (is_socket_log) and by the hidden switch in the account dialog.
     */
    public static volatile boolean isDebug = false;

    public static void v(String msg) {
        v(TAG_PUBLIC, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG_PUBLIC, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG_PUBLIC, msg);
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG_PUBLIC, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable tr) {
        e(TAG_PUBLIC, tr);
    }

    public static void e(String tag, Throwable tr) {
        // Passing tr as the third argument makes Log print its stack trace after the message line.
        Log.e(tag, String.valueOf(tr), tr);
    }
}
