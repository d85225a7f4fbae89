package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK (not the real library): one loaded ad of an ad unit. */
public class MaxAd {
    private final String adUnitId;
    private final String networkName;

    /**
     * A class here; MAX's MaxAd is an interface.
     */
    public MaxAd(String adUnitId, String networkName) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return networkName;
    }
}
