package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not the real library): told what a shown ad earned. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
