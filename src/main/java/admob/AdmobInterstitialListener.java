/*
 * Receives the result of one AdMob interstitial load and, for a show request, shows the ad once it
 * is stored. Content then receives the events of the shown ad. It sends them to the game's
 * interstitial listener, to the server report and, for paid events, to AnalyticsHelper. The unit
 * id check against AdmobAds.interstitialAdId decides whether this request is still current.
 */
package admob;

import app.ads.InterstitialState;
import app.sdk.api.AccountSwitcher;
import app.sdk.login.AnalyticsHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;

import login.AdRouter;

/**
 * AdMob 插页广告加载回调: one listener serves one load request of AdmobAds.loadInterstitial.
 */
public final class AdmobInterstitialListener extends InterstitialAdLoadCallback {
    public final String adUnitId;
    /**
     * False means the ad is shown as soon as it loads.
     */
    public final boolean preload;

    public AdmobInterstitialListener(String adUnitId, boolean preload) {
        this.adUnitId = adUnitId;
        this.preload = preload;
    }

    /**
     * An answer for a unit id that is no longer the one loading is dropped.
     */
    @Override
    public void onAdLoaded(InterstitialAd ad) {
        LogTool.d("Admob interstitial onAdLoaded");
        if (!adUnitId.equals(AdmobAds.interstitialAdId)) {
            return;
        }
        // The ad is stored before the listener is told and before any show, because
        // showInterstitial reads it from this field.
        AdmobAds.interstitialAd = ad;
        LogTool.d("callLoadInterstitialSuccess");
        if (AwInSDK.interstitialAdListener != null) {
            // The game hears load success even for a show request, just before the ad is shown.
            AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
        }
        //非预加载就执行展示操作
        if (!preload) {
            AdmobAds.showInterstitial();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        LogTool.d("Admob interstitial onAdFailedToLoad:" + error.getMessage());
        // A failure for an older request changes nothing and tells no one.
        if (adUnitId.equals(AdmobAds.interstitialAdId)) {
            // Clearing the id makes the delayed timeout check in loadInterstitial find a different
            // id and stay silent.
            AdmobAds.interstitialAdId = null;
            InterstitialState.notifyLoadFailed(error.getMessage());
        }
    }

    /**
     * Events of one shown interstitial; reported with ad_type "2" as the MAX ones are.
     */
    static final class Content extends FullScreenContentCallback implements OnPaidEventListener {
        private final String adUnitId;
        private final InterstitialAd ad;
        /**
         * Captured when Content is built, that is when showInterstitial runs, so a later change to
         * the router's place does not affect this ad's reports.
         */
        private final String adPlace = AdRouter.adPlace;
        private final String adPlatform;

        Content(String adUnitId, InterstitialAd ad) {
            this.adUnitId = adUnitId;
            this.ad = ad;
            // Also read at construction, from the adapter that served the ad. It becomes
            // ad_platform in reports.
            this.adPlatform = ad.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
            // The paid listener is registered here, before show, so that revenue for this
            // impression reaches onPaidEvent.
            ad.setOnPaidEventListener(this);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            LogTool.d("callInterstitialDisplayed");
            if (AwInSDK.interstitialAdListener != null) {
                AwInSDK.interstitialAdListener.onInterstitialDisplayed();
            }
            report("show");
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            LogTool.d("callInterstitialDisplayFailed");
            if (AwInSDK.interstitialAdListener != null) {
                AwInSDK.interstitialAdListener.onInterstitialDisplayFailed(error.getMessage());
            }
        }

        @Override
        public void onAdClicked() {
            LogTool.d("callInterstitialClicked");
            if (AwInSDK.interstitialAdListener != null) {
                AwInSDK.interstitialAdListener.onInterstitialClicked();
            }
            report("click");
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            LogTool.d("callInterstitialClosed");
            if (AwInSDK.interstitialAdListener != null) {
                AwInSDK.interstitialAdListener.onInterstitialClosed();
            }
            report("close");
        }

        @Override
        public void onPaidEvent(AdValue adValue) {
            AnalyticsHelper.reportAdRevenue(ad.getResponseInfo().getLoadedAdapterResponseInfo(), adValue);
        }

        private void report(String actionType) {
            AdReportData adReportData = new AdReportData();
            adReportData.ad_place = adPlace;
            adReportData.ad_id = adUnitId;
            // Only show reports get status 1; click and close get 0.
            adReportData.status = actionType.equals("show") ? 1 : 0;
            adReportData.ad_type = "2";
            adReportData.action_type = actionType;
            adReportData.ad_platform = adPlatform;
            AccountSwitcher.report(adReportData);
        }
    }
}
