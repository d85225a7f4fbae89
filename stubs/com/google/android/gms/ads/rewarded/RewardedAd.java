/* Stand-in for Google Mobile Ads (not the real library). */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for Google Mobile Ads (not the real library): a loaded rewarded ad. Loading answers on
 * the main looper (an empty ad unit id fails); watching it grants one reward.
 */
public class RewardedAd extends FullScreenAd {

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        main().postDelayed(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: the ad unit id is empty."));
            } else {
                callback.onAdLoaded(new RewardedAd());
            }
        }, loadMillis);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The reward here is always type "reward" and amount 1, while Google Mobile Ads takes both
        // from the ad unit's settings.
        showContent(activity, () -> listener.onUserEarnedReward(new RewardItem("reward", 1)));
    }
}
