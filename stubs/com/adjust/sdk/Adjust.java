package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for the Adjust SDK (not the real library): there is no Adjust server here, so what
 * would be sent is written to the log.
 */
public final class Adjust {
    private static final String TAG = "Adjust";

    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "event " + event.eventToken);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i(TAG, "ad revenue " + adRevenue.source + ": " + adRevenue.revenue + " " + adRevenue.currency
                + " from " + adRevenue.adRevenueNetwork);
    }
}
