package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads (not the real library): a loaded interstitial ad. Loading
 * answers on the main looper (an empty ad unit id fails).
 */
public class InterstitialAd extends FullScreenAd {

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        main().postDelayed(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: the ad unit id is empty."));
            } else {
                // Any non-empty id loads here, unlike Google Mobile Ads, where a load can fail
                // with no fill.
                callback.onAdLoaded(new InterstitialAd());
            }
        }, loadMillis);
    }

    public void show(Activity activity) {
        showContent(activity, null);
    }
}
