package com.applovin.sdk;

/** Stand-in for the AppLovin SDK (not the real library): mediation provider names. */
public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
