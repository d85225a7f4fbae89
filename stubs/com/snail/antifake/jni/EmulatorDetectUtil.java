/** Stand-in for the emulator-detection library (not the real library): a plain check of android.os.Build fields. */
package com.snail.antifake.jni;

import android.os.Build;

public class EmulatorDetectUtil {

    /**
     * @return true when the build fields name an emulator (generic/sdk builds, goldfish/ranchu
     * hardware, Genymotion, ...)
     */
    public static boolean a() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        return fingerprint.startsWith("generic")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk")
                || model.contains("emulator")
                || model.contains("android sdk built for")
                || lower(Build.MANUFACTURER).contains("genymotion")
                || (lower(Build.BRAND).startsWith("generic") && lower(Build.DEVICE).startsWith("generic"))
                || product.equals("sdk") || product.startsWith("sdk_") || product.contains("google_sdk")
                || product.contains("emulator") || product.contains("simulator")
                || hardware.contains("goldfish") || hardware.contains("ranchu");
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }
}
