/*
 * Handles AppLovin MAX interstitial callbacks for one load request. On load it marks
 * InterstitialState as holding a loaded ad for its unit and reports success; for a non-preload
 * request it then shows the ad at once and clears the cache. Display, click and close events go to
 * AwInSDK.interstitialAdListener when set and are reported with ad_type "2"; load failures go
 * through InterstitialState.notifyLoadFailed.
 */
package app.ads;

import app.sdk.api.AccountSwitcher;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;

/**
 * 插页广告回调
 */
public final class InterstitialAdListener2 implements MaxAdListener {

    public final String adUnitId;
    /**
     * Copied from the load request; false means the ad is shown as soon as it loads instead of
     * waiting in InterstitialState for a later loadInterstitial call.
     */
    public final boolean preload;

    public InterstitialAdListener2(String adUnitId, boolean preload) {
        this.adUnitId = adUnitId;
        this.preload = preload;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        LogTool.d("Interstitial onAdLoaded");
        InterstitialState.adPlatform = ad.getNetworkName();
        // Both fields get the unit id, but only pendingAdUnitId is cleared by the reset below, so
        // later show, click and close reports still carry adId.
        InterstitialState.adId = InterstitialState.pendingAdUnitId = adUnitId;
        InterstitialState.loaded = true;
        LogTool.d("callLoadInterstitialSuccess");
        // Success is reported for non-preload loads too, before the ad is shown.
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
        }

        //非预加载就执行展示操作
        if (!preload) {
            // If isReady() is false nothing is shown, yet the cache is still cleared, so the next
            // request starts a fresh load.
            if (InterstitialState.interstitialAd.isReady()) {
                InterstitialState.interstitialAd.showAd(InterstitialState.adPlace);
            }

            //展示后reset一下
            InterstitialState.interstitialAd = null;
            InterstitialState.pendingAdUnitId = "";
            InterstitialState.loaded = false;
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        LogTool.d("Interstitial-ad from:" + ad.getNetworkName());

        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClosed();
        }

        // Reads adId and adPlatform, which the post-show reset leaves intact even though
        // interstitialAd is already null by now.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialState.adPlace;
        adReportData.ad_id = InterstitialState.adId;
        adReportData.ad_type = "2";
        adReportData.action_type = "close";
        adReportData.ad_platform = InterstitialState.adPlatform;
        AccountSwitcher.report(adReportData);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        LogTool.d("Interstitial onAdClicked");

        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClicked();
        }

        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialState.adPlace;
        adReportData.ad_id = InterstitialState.adId;
        adReportData.ad_type = "2";
        adReportData.action_type = "click";
        adReportData.ad_platform = InterstitialState.adPlatform;
        AccountSwitcher.report(adReportData);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        LogTool.d("Interstitial onAdLoadFailed:" + error.getMessage());
        String reason = error.getMessage();
        InterstitialState.notifyLoadFailed(reason);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        LogTool.d("Interstitial onAdDisplayFailed:" + error.getMessage());
        String reason = error.getMessage();
        LogTool.d("callInterstitialDisplayFailed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayFailed(reason);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        LogTool.d("Interstitial onAdDisplayed");

        LogTool.d("callInterstitialDisplayed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayed();
        }

        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialState.adPlace;
        adReportData.ad_id = InterstitialState.adId;
        // status 1 is set only on the show report; click and close reports leave it at its
        // default.
        adReportData.status = 1;
        adReportData.ad_type = "2";
        adReportData.action_type = "show";
        adReportData.ad_platform = InterstitialState.adPlatform;
        AccountSwitcher.report(adReportData);
    }
}
