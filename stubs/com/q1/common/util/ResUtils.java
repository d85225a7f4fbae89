/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.common.util;

import android.content.Context;

/**
 * Stand-in for the common library's resource helper (not the real library).
 */
public final class ResUtils {

    /** The string resource of that name; throws Resources.NotFoundException when there is none. */
    public static String getStringValue(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id);
    }
}
