package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads (not the real library): told when initialisation is done. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
