package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not the real library): the ad source that filled a request. */
public final class AdapterResponseInfo {
    private final String adSourceName;

    public AdapterResponseInfo(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }
}
