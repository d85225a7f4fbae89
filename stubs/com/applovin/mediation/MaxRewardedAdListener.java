package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK (not the real library): rewarded ad events. */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
