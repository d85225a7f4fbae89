package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK (not the real library): the user's consent, kept per process. */
public final class AppLovinPrivacySettings {
    static volatile boolean hasUserConsent;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }
}
