/*
 * Receives interstitial ad revenue callbacks from AppLovin MAX and takes no action on them.
 */
package app.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * 插页广告收益监听
 */
public final class InterstitialRevenueListener implements MaxAdRevenueListener {
    @Override
    public void onAdRevenuePaid(MaxAd impressionData) {
    }
}
