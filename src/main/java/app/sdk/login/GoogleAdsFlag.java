/*
 * A single process-wide volatile flag, read and written from different threads without locking.
 */
package app.sdk.login;

/**
 * Set once Google Mobile Ads is being initialised for the legacy channel_ad ids
 * (Constants.CONFIG_AD_IDS); GoogleAdsInitListener clears it again when that fails.
 */
public final class GoogleAdsFlag {
    public static volatile boolean initialized;
}
