/* Stand-in for the AppLovin MAX SDK (not the real library). */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for the AppLovin MAX SDK (not the real library): what interstitial and rewarded ads
 * share. An ad loads and shows by calling its listener back on the main looper; a shown ad is
 * used up.
 */
abstract class MaxFullscreenAd {
    final String adUnitId;
    final Activity activity;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    /* the loaded ad, null until loaded and again once shown */
    MaxAd ad;
    boolean destroyed;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * How long a load takes to answer, as a network round trip would; 0 answers on the next turn
     * of the main looper. A test may set it to play a slow network.
     */
    public static volatile long loadMillis;

    MaxFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        // Loads never fail for a non-empty unit id, unlike MAX.
        main.postDelayed(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "Invalid ad unit id"));
                return;
            }
            ad = new MaxAd(adUnitId, "AppLovin");
            listener.onAdLoaded(ad);
        }, loadMillis);
    }

    public boolean isReady() {
        return ad != null && !destroyed;
    }

    public void showAd(String placement) {
        MaxAd shown = ad;
        ad = null;
        // The whole show, from displayed to hidden, runs in one main-looper turn with no user
        // action; MAX keeps the ad on screen until the player closes it.
        main.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (shown == null) {
                listener.onAdDisplayFailed(new MaxAd(adUnitId, "AppLovin"), new MaxError(-23, "Ad is not ready"));
                return;
            }
            listener.onAdDisplayed(shown);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(shown);
            }
            onShown(shown);
            listener.onAdHidden(shown);
        });
    }

    /** Called between displayed and hidden; the rewarded ad grants its reward here. */
    void onShown(MaxAd shown) {
    }

    public void destroy() {
        destroyed = true;
        ad = null;
    }
}
