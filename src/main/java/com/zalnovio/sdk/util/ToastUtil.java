/*
 * Shows toasts with the application context, so a toast does not depend on an activity; calls from
 * any thread are routed through MainLooper.
 */
package com.zalnovio.sdk.util;

import android.widget.Toast;

import com.zalnovio.sdk.AwInSDK;

public class ToastUtil {

    /**
     * Shows a short toast on the UI thread; empty text shows nothing.
     */
    public static void toast(String msg) {
        // Nothing is shown while the application is unset, since no context exists yet.
        if (Kits.Empty.check(msg) || AwInSDK.mApplication == null) {
            return;
        }
        MainLooper.runOnUiThread(() -> Toast.makeText(AwInSDK.mApplication, msg, Toast.LENGTH_SHORT).show(), 0);
    }
}
