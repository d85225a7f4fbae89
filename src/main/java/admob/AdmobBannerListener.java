/*
 * Receives the events of the AdMob banner created for AdmobBannerState and forwards load, click,
 * expand and collapse to the game listener. On a load failure it clears the shared banner view.
 * Impressions and clicks also go to the server report built here.
 */
package admob;

import android.view.ViewGroup;

import app.sdk.api.AccountSwitcher;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;

/**
 * AdMob 横幅广告回调: forwards banner events to AwInSDK.bannerAdListener when one is set, and
 * reports impression (as show) and click with ad_type "1", as BannerAdListener2 does for MAX.
 */
public final class AdmobBannerListener extends AdListener {
    /**
     * Unit id the banner was created with; it goes into every report as ad_id.
     */
    public final String adUnitId;

    public AdmobBannerListener(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded() {
        LogTool.d("callBannerLoadedSuccess");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadedSuccess();
        }
    }

    /**
     * The failed view is taken out of the layout and dropped, so the next loadBannerAd loads
     * again instead of answering success for it.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        LogTool.d("callBannerLoadFailed=" + error.getMessage());
        if (AdmobBannerState.adView != null) {
            // The view is detached only when it has a parent; a view that was never added is just
            // dropped.
            if (AdmobBannerState.adView.getParent() != null) {
                ((ViewGroup) AdmobBannerState.adView.getParent()).removeView(AdmobBannerState.adView);
            }
            AdmobBannerState.adView = null;
        }
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadFailed(error.getMessage());
        }
    }

    @Override
    public void onAdImpression() {
        LogTool.d("banner onAdImpression");
        // Impressions reach only the report, as the game listener has no impression callback.
        report("show");
    }

    @Override
    public void onAdClicked() {
        LogTool.d("callBannerClicked");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerClicked();
        }
        report("click");
    }

    @Override
    public void onAdOpened() {
        LogTool.d("callBannerExpanded");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerExpanded();
        }
    }

    @Override
    public void onAdClosed() {
        LogTool.d("callBannerCollapsed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerCollapsed();
        }
    }

    private void report(String actionType) {
        AdReportData adReportData = new AdReportData();
        // The placement is read at report time from the shared state, not captured when the
        // listener was made.
        adReportData.ad_place = AdmobBannerState.placement;
        adReportData.ad_id = adUnitId;
        // Example: a show report carries status 1 and a click report status 0.
        adReportData.status = actionType.equals("show") ? 1 : 0;
        adReportData.ad_type = "1";
        adReportData.action_type = actionType;
        // The platform is the fixed name here, unlike full-screen ads, which report the adapter's
        // ad source name.
        adReportData.ad_platform = "AdMob";
        AccountSwitcher.report(adReportData);
    }
}
