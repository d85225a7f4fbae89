package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK (not the real library): keeps the application context; the share
 * stand-in answers with an error until this has run. */
public final class FacebookSdk {
    private static volatile Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
