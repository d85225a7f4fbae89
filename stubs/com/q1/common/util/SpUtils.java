/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.common.util;

import android.content.SharedPreferences;

import com.q1.common.app.ActivityManager;

/**
 * Stand-in for the common library's preference store (not the real library): one
 * SharedPreferences file of the application given to {@link ActivityManager#init}.
 */
public final class SpUtils {

    private static SharedPreferences sp() {
        return ActivityManager.getInstance().getApplication().getSharedPreferences("q1_sdk_sp", 0);
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /** A null value removes the key. */
    public static void putString(String key, String value) {
        if (value == null) {
            sp().edit().remove(key).apply();
        } else {
            sp().edit().putString(key, value).apply();
        }
    }
}
