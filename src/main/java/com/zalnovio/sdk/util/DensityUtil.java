/*
 * Converts dp to pixels with the system display density; dp2px is an alias.
 */
package com.zalnovio.sdk.util;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp to px with the screen density, rounded.
     */
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result, e.g. 10.3 dp at density 3 is 30.9, which
        // becomes 31.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(float dpValue) {
        return dip2px(dpValue);
    }
}
