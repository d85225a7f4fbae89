package com.applovin.sdk;

/** Stand-in for the AppLovin SDK (not the real library): handed to the init listener. */
public final class AppLovinSdkConfiguration {
}
