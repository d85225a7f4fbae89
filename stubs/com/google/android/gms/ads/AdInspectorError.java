package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not the real library): why the ad inspector failed. */
public class AdInspectorError extends AdError {
    public AdInspectorError(int code, String message) {
        super(code, message);
    }
}
