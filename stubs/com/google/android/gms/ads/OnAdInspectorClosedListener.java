package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not the real library): told when the ad inspector closes. */
public interface OnAdInspectorClosedListener {
    /** error is null when the inspector opened and closed normally. */
    void onAdInspectorClosed(AdInspectorError error);
}
