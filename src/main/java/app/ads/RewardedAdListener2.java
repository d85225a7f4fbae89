/*
 * Receives the events of one MAX rewarded load and of the ad it shows, forwarding each to
 * RewardedAdHolder. On load it stops the timeout, records the network and unit id, and marks the
 * ad loaded. A show request then shows the ad at once and clears the holder, so the next load
 * starts fresh. Display events use the holder's shared fields rather than this listener's own, so
 * reports follow whatever the holder last recorded.
 */
package app.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.zalnovio.sdk.util.LogTool;

/**
 * 激励广告回调
 * One listener serves one load request: AdManager.loadRewarded creates it with that request's
 * unit id and preload flag.
 */
public final class RewardedAdListener2 implements MaxRewardedAdListener {
    public final String adUnitId;
    public final boolean preload;

    public RewardedAdListener2(String adUnitId, boolean preload) {
        this.adUnitId = adUnitId;
        this.preload = preload;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        LogTool.d("Rewarded onAdLoaded");
        // Cancelled first, so a timeout posted just before this cannot also fail the load.
        RewardedAdHolder.cancelTimeout();
        // The network name becomes ad_platform in later reports.
        RewardedAdHolder.adPlatform = ad.getNetworkName();
        // Setting pendingAdUnitId and loaded lets a later loadRewarded for the same unit id reuse
        // this ad instead of loading again.
        RewardedAdHolder.adId = RewardedAdHolder.pendingAdUnitId = adUnitId;
        RewardedAdHolder.loaded = true;
        RewardedAdHolder.notifyLoaded();

        //非预加载就执行展示操作
        if (!preload) {
            // The ad is shown only if MAX says it is ready. The reset below runs either way, so a
            // load that is not ready is dropped without a display failure event.
            if (RewardedAdHolder.rewardedAd.isReady()) {
                RewardedAdHolder.rewardedAd.showAd(RewardedAdHolder.adPlace);
            }
            //展示后reset一下
            RewardedAdHolder.rewardedAd = null;
            // Empty string, not null, so the next request's unit id compare cannot match.
            RewardedAdHolder.pendingAdUnitId = "";
            RewardedAdHolder.loaded = false;
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        LogTool.d("Rewarded onAdLoadFailed:" + error.getMessage());
        // Stops the timeout so the load is not also failed a second time by it.
        RewardedAdHolder.cancelTimeout();
        RewardedAdHolder.notifyLoadFailed(error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        LogTool.d("Rewarded onAdDisplayed");
        RewardedAdHolder.notifyDisplayed();
        // Reports use the holder's shared values, set at load time and by the show call, not this
        // listener's unit id.
        RewardedAdHolder.report(RewardedAdHolder.adId, RewardedAdHolder.adPlatform, RewardedAdHolder.adPlace, "show");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        LogTool.d("Rewarded onAdDisplayFailed:" + error.getMessage());
        RewardedAdHolder.notifyDisplayFailed(error.getMessage());
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        LogTool.d("Rewarded onAdClicked");
        RewardedAdHolder.notifyClicked();
        RewardedAdHolder.report(RewardedAdHolder.adId, RewardedAdHolder.adPlatform, RewardedAdHolder.adPlace, "click");
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // The reward label and amount are only logged; the listeners get no details.
        LogTool.d("Rewarded onUserRewarded:" + reward.getLabel() + " x" + reward.getAmount());
        RewardedAdHolder.notifyRewarded();
    }

    /**
     * Hidden is the close event.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        LogTool.d("Rewarded-ad from:" + ad.getNetworkName());
        RewardedAdHolder.notifyClosed();
        RewardedAdHolder.report(RewardedAdHolder.adId, RewardedAdHolder.adPlatform, RewardedAdHolder.adPlace, "close");
    }
}
