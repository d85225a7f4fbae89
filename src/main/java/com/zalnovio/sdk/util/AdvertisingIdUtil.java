/*
 * Reads the advertising id straight from the device's secure settings. A non-zero limit flag
 * returns null before the id is read, and any exception from the resolver is logged and also gives
 * null.
 */
package com.zalnovio.sdk.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Advertising id without Google Play services: the id a device publishes in its secure settings
 * ("advertising_id"), honouring "limit_ad_tracking". Call it off the UI thread.
 */
public class AdvertisingIdUtil {

    /**
     * @return the advertising id, or null when there is none or ad tracking is limited
     */
    public static String getGoogleAdId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // A missing limit flag reads as 0, so tracking counts as allowed.
            if (Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) != 0) {
                LogTool.d("advertising id: ad tracking is limited");
                return null;
            }
            return Settings.Secure.getString(resolver, "advertising_id");
        } catch (Exception e) {
            LogTool.e(e);
            return null;
        }
    }
}
