package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK (not the real library): told when a shown ad is paid. */
public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
