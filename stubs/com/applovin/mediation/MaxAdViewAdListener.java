package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK (not the real library): banner events. */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
