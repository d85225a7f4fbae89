/* Stand-in for Google Mobile Ads (not the real library). */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/**
 * Stand-in for Google Mobile Ads (not the real library): initialising checks the application id
 * meta-data of the manifest and answers the listener on the main looper.
 */
public final class MobileAds {
    public static final String APPLICATION_ID = "com.google.android.gms.ads.APPLICATION_ID";

    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        String appId = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                appId = metaData.getString(APPLICATION_ID);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("MobileAds", e);
        }
        // A missing id only yields a NOT_READY status here, where Google Mobile Ads stops the app
        // with an error about the missing application ID.
        AdapterStatus status = appId == null || appId.isEmpty()
                ? new AdapterStatus(AdapterStatus.State.NOT_READY, "Missing application ID: " + APPLICATION_ID)
                : new AdapterStatus(AdapterStatus.State.READY, "Initialized: " + appId);
        InitializationStatus initializationStatus =
                new InitializationStatus(Collections.singletonMap(MobileAds.class.getName(), status));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(initializationStatus);
            }
        });
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** There is no inspector screen here: the test devices go to the log and it closes at once. */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        Log.i("MobileAds", "ad inspector: test devices " + requestConfiguration.getTestDeviceIds());
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(null));
    }
}
