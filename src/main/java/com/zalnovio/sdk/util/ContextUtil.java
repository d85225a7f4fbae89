/*
 * Decides whether UI work tied to a context should be skipped, unwrapping wrapper contexts down to
 * the Activity behind them.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtil {

    /**
     * True when context is null or belongs to an activity that is finishing or destroyed.
     */
    public static boolean isDestroy(Context context) {
        if (context == null) {
            return true;
        }
        Context c = context;
        // Follows getBaseContext links until an Activity is found. A null base or a self-link ends
        // the walk, and a plain application context gives false.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
