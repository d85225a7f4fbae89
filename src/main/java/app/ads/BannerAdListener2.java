/*
 * Relays AppLovin MAX banner events to AwInSDK.bannerAdListener when one is set, and records the
 * serving network and unit id in BannerState on load. Clicks and expansions are also reported
 * through AccountSwitcher.report, built from BannerState fields, with ad_type "1" for banners.
 */
package app.ads;

import app.sdk.api.AccountSwitcher;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

/**
 * 横幅广告回调
 */
public final class BannerAdListener2 implements MaxAdViewAdListener {

    /**
     * Unit id this listener was created for; copied into BannerState.adId when an ad loads.
     */
    public final String adUnitId;
    public BannerAdListener2(String adUnitId){
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        LogTool.d("banner onAdLoaded");
        // Network name and unit id are stored on load because the click and expand reports read
        // them from BannerState, not from the MaxAd passed in.
        BannerState.adPlatform = ad.getNetworkName();
        BannerState.adId = adUnitId;
        LogTool.d("callBannerLoadedSuccess");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadedSuccess();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        LogTool.d("banner onAdDisplayed");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        LogTool.d("onAdHidden from:" + ad.getNetworkName());
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        LogTool.d("banner onAdClicked");
        LogTool.d("callBannerClicked");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerClicked();
        }

        // ad_place comes from BannerState.adPlace, which this class reads but never sets.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = BannerState.adPlace;
        adReportData.ad_id = BannerState.adId;
        adReportData.ad_type = "1";
        adReportData.action_type = "click";
        adReportData.ad_platform = BannerState.adPlatform;
        AccountSwitcher.report(adReportData);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        LogTool.d("banner onAdLoadFailed:" + FastJsonUtils.toJson(error));
        // Only the error message is forwarded; the full error is logged as JSON above.
        String reason = error.getMessage();
        LogTool.d("callBannerLoadFailed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadFailed(reason);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        LogTool.d("banner onAdDisplayFailed:" + FastJsonUtils.toJson(error));
        String reason = error.getMessage();
        LogTool.d("callBannerDisplayFailed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerDisplayFailed(reason);
        }
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        LogTool.d("banner onAdExpanded");


        LogTool.d("callBannerExpanded");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerExpanded();
        }

        // An expansion is reported as a show with status 1, the same shape the interstitial
        // listener uses for its displayed event.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = BannerState.adPlace;
        adReportData.ad_id = BannerState.adId;
        adReportData.status = 1;
        adReportData.ad_type = "1";
        adReportData.action_type = "show";
        adReportData.ad_platform = BannerState.adPlatform;
        AccountSwitcher.report(adReportData);
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        LogTool.d("banner onAdCollapsed");
        LogTool.d("callBannerCollapsed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerCollapsed();
        }
    }
}
