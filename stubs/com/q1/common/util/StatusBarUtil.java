/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.common.util;

import android.app.Activity;

/**
 * Stand-in for the common library's status bar helper (not the real library).
 */
public final class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int colorResId) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorResId, activity.getTheme()));
    }
}
