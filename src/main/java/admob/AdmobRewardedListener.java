/*
 * Receives the result of one AdMob rewarded load and, for a show request, shows the ad once it is
 * stored. Content handles the shown ad and turns show, failure, click, reward, close and paid
 * events into RewardedAdHolder notifications and reports. Events go through the holder so the MAX
 * and AdMob paths tell the game the same way.
 */
package admob;

import app.ads.RewardedAdHolder;
import app.sdk.login.AnalyticsHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zalnovio.sdk.util.LogTool;

import login.AdRouter;

/**
 * AdMob 激励广告加载回调: one listener serves one load request of AdmobAds.loadRewarded.
 */
public final class AdmobRewardedListener extends RewardedAdLoadCallback {
    public final String adUnitId;
    /**
     * False means the ad is shown as soon as it loads.
     */
    public final boolean preload;

    public AdmobRewardedListener(String adUnitId, boolean preload) {
        this.adUnitId = adUnitId;
        this.preload = preload;
    }

    /**
     * An answer for a unit id that is no longer the one loading is dropped.
     */
    @Override
    public void onAdLoaded(RewardedAd ad) {
        LogTool.d("Admob rewarded onAdLoaded");
        if (!adUnitId.equals(AdmobAds.rewardedAdId)) {
            return;
        }
        // Stored before notifying and showing, because showRewarded reads the ad from this field.
        AdmobAds.rewardedAd = ad;
        // Load success is announced even for a show request, just before the ad is shown.
        RewardedAdHolder.notifyLoaded();
        //非预加载就执行展示操作
        if (!preload) {
            AdmobAds.showRewarded();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        LogTool.d("Admob rewarded onAdFailedToLoad:" + error.getMessage());
        // Answers for superseded requests are dropped silently.
        if (adUnitId.equals(AdmobAds.rewardedAdId)) {
            // Clearing the id makes the pending timeout check in loadRewarded stay silent after
            // this failure.
            AdmobAds.rewardedAdId = null;
            RewardedAdHolder.notifyLoadFailed(error.getMessage());
        }
    }

    /**
     * Events of one shown rewarded ad; revenue goes to Adjust through AnalyticsHelper.
     */
    static final class Content extends FullScreenContentCallback implements OnUserEarnedRewardListener, OnPaidEventListener {
        private final String adUnitId;
        private final RewardedAd ad;
        /**
         * Captured when showRewarded builds this object, so the reports carry the place that was
         * current at show time.
         */
        private final String adPlace = AdRouter.adPlace;
        private final String adPlatform;

        Content(String adUnitId, RewardedAd ad) {
            this.adUnitId = adUnitId;
            this.ad = ad;
            // The ad source name of the adapter that served the ad, used as the platform in every
            // report.
            this.adPlatform = ad.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
            // Registered before show, so the revenue of this impression reaches onPaidEvent.
            ad.setOnPaidEventListener(this);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            LogTool.d("Admob rewarded onAdShowed");
            RewardedAdHolder.notifyDisplayed();
            RewardedAdHolder.report(adUnitId, adPlatform, adPlace, "show");
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            LogTool.d("Admob rewarded onAdFailedToShow:" + error.getMessage());
            // A show failure is not reported to the server.
            RewardedAdHolder.notifyDisplayFailed(error.getMessage());
        }

        @Override
        public void onAdClicked() {
            LogTool.d("Admob rewarded onAdClicked");
            RewardedAdHolder.notifyClicked();
            RewardedAdHolder.report(adUnitId, adPlatform, adPlace, "click");
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            LogTool.d("Admob rewarded onUserEarnedReward:" + rewardItem.getType() + " x" + rewardItem.getAmount());
            // The reward is only announced, not reported through RewardedAdHolder.report, though
            // notifyRewarded has its own analytics call.
            RewardedAdHolder.notifyRewarded();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            LogTool.d("Admob rewarded onAdDismissed");
            RewardedAdHolder.notifyClosed();
            RewardedAdHolder.report(adUnitId, adPlatform, adPlace, "close");
        }

        @Override
        public void onPaidEvent(AdValue adValue) {
            AnalyticsHelper.reportAdRevenue(ad.getResponseInfo().getLoadedAdapterResponseInfo(), adValue);
        }
    }
}
