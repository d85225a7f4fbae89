/*
 * Picks the network for a rewarded-ad request from the SdkInitializer flags. The flags are checked
 * in a fixed order, so AdMob wins when both AdMob and MAX are enabled.
 */
package login;

import admob.AdmobAds;
import app.ads.AdManager;
import app.ads.RewardedAdHolder;
import app.sdk.login.GoogleAdsFlag;
import app.sdk.login.SdkInitializer;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.LogTool;

/**
 * Legacy rewarded-ad path of AwInSDK.loadAd/showAd(sceneId, ..): AdMob when it is configured,
 * else MAX, else Google ads with the legacy channel_ad ids. The rewarded listeners of both
 * networks answer AwInSDK.awAdListener through RewardedAdHolder.
 */
public final class AdRouter {

    /*本次激励广告的广告位，AdMob 展示时也从这里读取*/
    public static String adPlace;

    /**
     * Loads a rewarded ad for sceneId, or shows it when preload is false; a preload waits at most
     * timeOut seconds.
     */
    public static void load(String sceneId, int timeOut, boolean preload) {
        LogTool.d("AdRouter--load-sceneId=" + sceneId + ";preload=" + preload + ";count=" + timeOut);
        // Checked first, so when AdMob is enabled the MAX flag is never consulted.
        if (SdkInitializer.admobEnabled) {
            AdmobAds.loadRewarded(sceneId, preload, timeOut);
        } else if (SdkInitializer.maxEnabled) {
            // AdManager answers a preload of the ad already loaded for this unit to the
            // RewardedAdListener only, so the AwAdListener is told here.
            String adId = AdManager.rewardedAdIds == null ? null : AdManager.rewardedAdIds.get(sceneId);
            // Computed before loadRewarded runs, so it reflects the ad cached beforehand. For
            // example, a preload of a scene whose unit id equals pendingAdUnitId, with an ad
            // loaded, counts as loaded.
            boolean loaded = preload && AdManager.initialized && RewardedAdHolder.rewardedAd != null
                    && RewardedAdHolder.loaded && adId != null && adId.equals(RewardedAdHolder.pendingAdUnitId);
            // adPlace must be set by the caller beforehand; it is passed on as it stands.
            AdManager.loadRewarded(sceneId, adPlace, preload, timeOut);
            if (loaded && AwInSDK.awAdListener != null) {
                AwInSDK.awAdListener.loadSuccess();
            }
        } else {
            // The fallback, when neither flag is set, uses the legacy config ids and the Google
            // ads init flag.
            AdmobAds.loadRewarded(sceneId, Constants.CONFIG_AD_IDS, GoogleAdsFlag.initialized, preload, timeOut);
        }
    }
}
