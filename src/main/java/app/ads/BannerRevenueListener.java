/*
 * Receives banner ad revenue callbacks from AppLovin MAX and takes no action on them.
 */
package app.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * 横幅收益监听
 */
public final class BannerRevenueListener implements MaxAdRevenueListener {
    @Override
    public void onAdRevenuePaid(MaxAd impressionData) {
    }
}
