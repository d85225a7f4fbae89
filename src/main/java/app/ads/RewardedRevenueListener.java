/*
 * Logs which network paid for a MAX rewarded impression.
 */
package app.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.zalnovio.sdk.util.LogTool;

/**
 * 激励广告收益监听
 */
public final class RewardedRevenueListener implements MaxAdRevenueListener {
    /**
     * Required by the listener interface; like the banner and interstitial ones, rewarded revenue
     * is only logged.
     */
    @Override
    public void onAdRevenuePaid(MaxAd impressionData) {
        LogTool.d("Rewarded revenue from:" + impressionData.getNetworkName());
    }
}
