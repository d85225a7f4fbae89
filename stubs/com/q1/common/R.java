/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.common;

/**
 * Stand-in for the common library's resource ids (not the real library): the one colour the
 * Twitter page uses is the framework's dark background.
 */
public final class R {

    public static final class color {
        public static final int background_floating_material_dark = android.R.color.background_dark;
    }
}
