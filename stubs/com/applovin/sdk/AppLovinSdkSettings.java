package com.applovin.sdk;

/** Stand-in for the AppLovin SDK (not the real library): SDK settings. */
public final class AppLovinSdkSettings {
    boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
