/*
 * Loads and shows AppLovin MAX rewarded and interstitial ads for a scene id. The single current ad
 * object and its load state live in static holder classes, which the ad listeners also update.
 * Each load call checks the SDK flag and the scene-to-unit-id map, then reuses an ad already
 * loaded for the same unit. Otherwise it drops the old ad and starts a fresh load, whose outcome
 * is handled by the listener attached here. Validation failures go out through the holders'
 * notifyLoadFailed.
 */
package app.ads;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.ui.present.applovin.AdType;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;

import java.util.HashMap;
import java.util.Timer;

/**
 * 广告管理
 */
public final class AdManager {

    /*初始化完成*/
    public static boolean initialized = false;
    /**
     * Scene id to ad unit id; a load fails early when the map for its ad type is empty or has no
     * entry for the scene.
     */
    public static HashMap<String, String> rewardedAdIds = new HashMap<>();
    public static HashMap<String, String> interstitialAdIds = new HashMap<>();
    public static HashMap<String, String> bannerAdIds = new HashMap<>();

    /**
     * isPreload true means load and report success through AwInSDK.rewardedAdListener; false means
     * show as soon as an ad for the unit is available. ad_place is stored before any check, so it
     * changes even when the call fails validation.
     */
    public static void loadRewarded(String scene_id, String ad_place, boolean isPreload, int timeOut) {
        LogTool.d("AppLovinSdk--loadVideo-sceneId=" + scene_id + ";isPreload=" + isPreload + ";timeOut=" + timeOut);
        RewardedAdHolder.adPlace = ad_place;
        if (!initialized) {
            RewardedAdHolder.notifyLoadFailed("广告SDK未初始化成功");
            return;
        }
        if (Kits.Empty.check(scene_id)) {
            RewardedAdHolder.notifyLoadFailed("场景id不能为空");
            return;
        }
        LogTool.d("rewardedAd---" + rewardedAdIds);
        if (Kits.Empty.check(rewardedAdIds)) {
            RewardedAdHolder.notifyLoadFailed("未获取到广告id配置");
            return;
        }

        // Example: with the map {s1→u1}, scene s1 gives adId u1, while an unmapped scene gives
        // null here.
        String adId = rewardedAdIds.get(scene_id);
        if (Kits.Empty.check(adId)) {
            RewardedAdHolder.notifyLoadFailed("服务端未配置该广告id");
            return;
        }

        // The timeout timer is only started when an ad object already exists from an earlier call;
        // a first preload reaches loadAd below without one.
        if (RewardedAdHolder.rewardedAd != null) {
            if (isPreload) {
                //预加载才需要定时器监听加载超时
                RewardedAdHolder.cancelTimeout();
                RewardedAdHolder.timeoutTimer = new Timer();
                //开启定时器
                RewardedAdHolder.timeoutTask = new RewardedTimeoutTask();
                // timeOut is in seconds, so 5 schedules the task after 5000 ms; the int product
                // can overflow to a negative delay, which Timer.schedule rejects with
                // IllegalArgumentException.
                RewardedAdHolder.timeoutTimer.schedule(RewardedAdHolder.timeoutTask, timeOut * 1000);
            }
            //判断 是否已经加载正在广告
            if (!Kits.Empty.check(RewardedAdHolder.pendingAdUnitId) && RewardedAdHolder.pendingAdUnitId.equals(adId) && RewardedAdHolder.loaded) {

                // Reuse path: the cached ad was loaded for this same unit. A preload reports
                // success again without loading. A show request plays the ad and clears the cache,
                // so the next request loads fresh. If isReady() is false nothing is shown and no
                // callback fires.
                if (isPreload) {
                    LogTool.d("callLoadSuccess");
                    if (AwInSDK.rewardedAdListener != null) {
                        AwInSDK.rewardedAdListener.onRewardedLoaded();
                    }
                } else {
                    //非预加载 需要展示广告
                    if (RewardedAdHolder.rewardedAd.isReady()) {
                        RewardedAdHolder.rewardedAd.showAd(RewardedAdHolder.adPlace);
                    }
                    //展示后reset一下
                    RewardedAdHolder.rewardedAd = null;
                    RewardedAdHolder.pendingAdUnitId = "";
                    RewardedAdHolder.loaded = false;
                }
                return;
            }
        }

        //先要reset一下
        RewardedAdHolder.rewardedAd = null;
        RewardedAdHolder.pendingAdUnitId = "";
        RewardedAdHolder.loaded = false;

        // A cached ad for another unit, or one not marked loaded, is discarded before this fresh
        // load replaces it.
        RewardedAdHolder.rewardedAd = MaxRewardedAd.getInstance(adId, AwInSDK.mActivity);

        RewardedAdHolder.rewardedAd.setListener(new RewardedAdListener2(adId, isPreload));

        RewardedAdHolder.rewardedAd.setRevenueListener(new RewardedRevenueListener());

        RewardedAdHolder.rewardedAd.loadAd();
    }



    /**
     * Same validation and reuse flow as loadRewarded, against interstitialAdIds and
     * InterstitialState; InterstitialAdListener2 later marks the ad loaded and, for a non-preload
     * request, shows it.
     */
    public static void loadInterstitial(String scene_id, String ad_place, boolean isPreload, int timeOut) {
        LogTool.d("AppLovinSdk--loadInterstitial-sceneId=" + scene_id + ";isPreload=" + isPreload + ";timeOut=" + timeOut);
        InterstitialState.adPlace = ad_place;
        if (!initialized) {
            InterstitialState.notifyLoadFailed("广告SDK未初始化成功");
            return;
        }
        if (Kits.Empty.check(scene_id)) {
            InterstitialState.notifyLoadFailed("场景id不能为空");
            return;
        }
        if (Kits.Empty.check(interstitialAdIds)) {
            InterstitialState.notifyLoadFailed("未获取到广告id配置");
            return;
        }

        String adId = interstitialAdIds.get(scene_id);
        if (Kits.Empty.check(adId)) {
            InterstitialState.notifyLoadFailed("服务端未配置该广告id");
            return;
        }

        if (InterstitialState.interstitialAd != null) {

            if (isPreload) {
                //预加载才需要定时器监听加载超时
                if (InterstitialState.timeoutTimer != null) InterstitialState.timeoutTimer.cancel();
                // Cancelling the old Timer also discards its pending task, so only the newest
                // preload's timeout can fire; the task itself is not kept in InterstitialState.
                InterstitialState.timeoutTimer = new Timer();
                //开启定时器
                InterstitialTimeoutTask timeoutTask = new InterstitialTimeoutTask();
                InterstitialState.timeoutTimer.schedule(timeoutTask, timeOut * 1000);
            }

            //判断 是否已经加载正在广告
            if (!Kits.Empty.check(InterstitialState.pendingAdUnitId) && InterstitialState.pendingAdUnitId.equals(adId)) {
                //同一个广告已加载完成

                if (InterstitialState.loaded) {
                    // Reached only when the same unit is both pending and loaded; the same unit
                    // still loading falls through and is replaced by a new load below.
                    if (isPreload) {
                        LogTool.d("callLoadInterstitialSuccess");
                        if (AwInSDK.interstitialAdListener != null) {
                            AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
                        }
                    } else {
                        if (InterstitialState.interstitialAd.isReady()) {
                            InterstitialState.interstitialAd.showAd(InterstitialState.adPlace);
                        }
                        //展示后reset一下
                        InterstitialState.interstitialAd = null;
                        InterstitialState.pendingAdUnitId = "";
                        InterstitialState.loaded = false;
                    }

                    return;
                }
            }

        }

        //先要reset一下
        InterstitialState.interstitialAd = null;
        InterstitialState.pendingAdUnitId = "";
        InterstitialState.loaded = false;

        // loaded and pendingAdUnitId stay cleared until InterstitialAdListener2.onAdLoaded sets
        // them for this adId.
        InterstitialState.interstitialAd = new MaxInterstitialAd(adId, AwInSDK.mActivity);
        InterstitialState.interstitialAd.setListener(new InterstitialAdListener2(adId, isPreload));
        InterstitialState.interstitialAd.setRevenueListener(new InterstitialRevenueListener());
        InterstitialState.interstitialAd.loadAd();
    }


    /**
     * Only logs readiness: banners are skipped, and a missing ad object is logged as null instead
     * of calling isReady(); nothing is returned or changed.
     */
    public static void logReadyState(AdType adType) {
        LogTool.d("isReadyAD type：" + adType);
        if (adType == AdType.BANNER) {
            return;
        }
        if (adType == AdType.REWARDED) {
            if (RewardedAdHolder.rewardedAd == null) {
                LogTool.d("rewardedAd.isReadyAD---：null");
            } else {
                LogTool.d("rewardedAd.isReadyAD---：" + RewardedAdHolder.rewardedAd.isReady());
                RewardedAdHolder.rewardedAd.isReady();

            }
        } else if (adType == AdType.INTERSTITIAL) {
            if (InterstitialState.interstitialAd == null) {
                LogTool.d("interstitialAd.isReadyAD---：null");
            } else {
                LogTool.d("interstitialAd.isReadyAD---：" + InterstitialState.interstitialAd.isReady());
                InterstitialState.interstitialAd.isReady();

            }
        }
    }
}
