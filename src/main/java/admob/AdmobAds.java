/*
 * Loads and shows AdMob rewarded and interstitial ads for a scene, mapping the scene id to a unit
 * id through the static maps. The ad slots, the unit id being loaded and the loaded ad are static
 * fields shared with AdmobRewardedListener and AdmobInterstitialListener. Those listeners fill the
 * ad slot, or clear the id on failure. The show methods empty both fields before showing, so each
 * loaded ad is shown at most once. A preload with a timeout also posts a delayed check that fails
 * the load if neither a newer request nor an answer has changed the fields.
 */
package admob;

import app.ads.InterstitialState;
import app.ads.RewardedAdHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.ui.present.applovin.AdType;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;

import java.util.HashMap;

/**
 * AdMob 广告管理: the AdMob side of AdManager. The place of a shown ad is AdRouter.adPlace, which
 * AwInSDK sets before every show. Answers go through RewardedAdHolder and InterstitialState like
 * the MAX ones.
 */
public final class AdmobAds {

    /*初始化完成*/
    public static boolean initialized = false;
    /**
     * Scene id to AdMob unit id; checkAdId rejects a scene whose entry is missing or empty before
     * any load starts.
     */
    public static HashMap<String, String> rewardedAdIds = new HashMap<>();
    public static HashMap<String, String> interstitialAdIds = new HashMap<>();
    public static HashMap<String, String> bannerAdIds = new HashMap<>();

    /**
     * The unit id being loaded or loaded; the ad itself is null until it has loaded and again once
     * shown.
     */
    public static String rewardedAdId;
    /**
     * Set only by AdmobRewardedListener.onAdLoaded, and only when its unit id still equals
     * rewardedAdId.
     */
    public static RewardedAd rewardedAd;
    /**
     * Holds the interstitial unit id being loaded or loaded; cleared when a load fails or the ad
     * is shown, which silences any pending timeout check.
     */
    public static String interstitialAdId;
    public static InterstitialAd interstitialAd;

    /**
     * Loads a rewarded ad for sceneId, or shows it when preload is false. A preload that has no
     * answer after timeOut seconds fails.
     */
    public static void loadRewarded(String sceneId, boolean preload, int timeOut) {
        loadRewarded(sceneId, rewardedAdIds, initialized, preload, timeOut);
    }

    /**
     * The same with the scene-to-unit map and init state given, for AdRouter's legacy ids.
     */
    public static void loadRewarded(String sceneId, HashMap<String, String> adIds, boolean ready, boolean preload, int timeOut) {
        LogTool.d("AdmobSdk--loadVideo-sceneId=" + sceneId + ";isPreload=" + preload + ";timeOut=" + timeOut);
        String failure = checkAdId(sceneId, adIds, ready);
        if (failure != null) {
            RewardedAdHolder.notifyLoadFailed(failure);
            return;
        }
        // Never null here, because checkAdId has already rejected a missing or empty entry.
        String adId = adIds.get(sceneId);
        // A ready ad for the same unit is reused: a preload only reports success again, while a
        // show request shows it at once without another network load.
        if (rewardedAd != null && adId.equals(rewardedAdId)) {
            if (preload) {
                RewardedAdHolder.notifyLoaded();
            } else {
                showRewarded();
            }
            return;
        }
        // Dropping the old ad keeps an ad for another unit from being shown. The new id makes
        // listeners of earlier requests ignore their answers.
        rewardedAd = null;
        rewardedAdId = adId;
        RewardedAd.load(AwInSDK.mActivity, adId, new AdRequest.Builder().build(), new AdmobRewardedListener(adId, preload));
        // A non-preload request has no timeout. For a preload, timeOut 5 posts the check 5000 ms
        // later, and 0 or less posts nothing.
        if (preload && timeOut > 0) {
            MainLooper.getInstance().postDelayed(() -> {
                // A failed load clears rewardedAdId, and a loaded ad fills rewardedAd, so either
                // answer keeps this check from failing the load a second time.
                if (rewardedAd == null && adId.equals(rewardedAdId)) {
                    RewardedAdHolder.notifyLoadFailed("广告加载超时");
                }
            }, timeOut * 1000L);
        }
    }

    /**
     * Same flow as loadRewarded for interstitials.
     */
    public static void loadInterstitial(String sceneId, boolean preload, int timeOut) {
        LogTool.d("AdmobSdk--loadInterstitial-sceneId=" + sceneId + ";isPreload=" + preload + ";timeOut=" + timeOut);
        String failure = checkAdId(sceneId, interstitialAdIds, initialized);
        if (failure != null) {
            InterstitialState.notifyLoadFailed(failure);
            return;
        }
        String adId = interstitialAdIds.get(sceneId);
        // The reuse path tells the interstitial listener directly and does not go through
        // InterstitialState.
        if (interstitialAd != null && adId.equals(interstitialAdId)) {
            if (preload) {
                LogTool.d("callLoadInterstitialSuccess");
                if (AwInSDK.interstitialAdListener != null) {
                    AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
                }
            } else {
                showInterstitial();
            }
            return;
        }
        // Same reset as the rewarded path; the new id makes answers to older requests be dropped.
        interstitialAd = null;
        interstitialAdId = adId;
        InterstitialAd.load(AwInSDK.mActivity, adId, new AdRequest.Builder().build(), new AdmobInterstitialListener(adId, preload));
        if (preload && timeOut > 0) {
            MainLooper.getInstance().postDelayed(() -> {
                if (interstitialAd == null && adId.equals(interstitialAdId)) {
                    InterstitialState.notifyLoadFailed("广告加载超时");
                }
            }, timeOut * 1000L);
        }
    }

    /**
     * Shows the loaded rewarded ad once; it is dropped before it shows.
     */
    static void showRewarded() {
        // Fields are copied to locals first, because they are cleared before show runs. This
        // assumes a loaded ad is present, as the load paths only call it then.
        RewardedAd ad = rewardedAd;
        String adId = rewardedAdId;
        //展示后reset一下
        rewardedAd = null;
        rewardedAdId = null;
        AdmobRewardedListener.Content content = new AdmobRewardedListener.Content(adId, ad);
        // One Content object serves as both the full-screen callback and the reward listener
        // passed to show.
        ad.setFullScreenContentCallback(content);
        ad.show(AwInSDK.mActivity, content);
    }

    static void showInterstitial() {
        InterstitialAd ad = interstitialAd;
        String adId = interstitialAdId;
        //展示后reset一下
        interstitialAd = null;
        interstitialAdId = null;
        ad.setFullScreenContentCallback(new AdmobInterstitialListener.Content(adId, ad));
        // Interstitials take no reward listener, so only the full-screen callback set above
        // receives events.
        ad.show(AwInSDK.mActivity);
    }

    /**
     * Failures in the order AdManager checks them, or null when the scene has a unit id.
     */
    private static String checkAdId(String sceneId, HashMap<String, String> adIds, boolean ready) {
        // Example: while uninitialised, even an empty scene id fails with the not-initialised
        // message, because that check comes first.
        if (!ready) {
            return "广告SDK未初始化成功";
        }
        if (Kits.Empty.check(sceneId)) {
            return "场景id不能为空";
        }
        if (Kits.Empty.check(adIds)) {
            return "未获取到广告id配置";
        }
        if (Kits.Empty.check(adIds.get(sceneId))) {
            return "服务端未配置该广告id";
        }
        return null;
    }

    /**
     * Only logs readiness and changes no state; banners are not tracked here.
     */
    public static void logReadyState(AdType adType) {
        LogTool.d("Admob isReadyAD type：" + adType);
        // Other ad types log only the type line above.
        if (adType == AdType.REWARDED) {
            LogTool.d("admob rewardedAd.isReadyAD---：" + (rewardedAd != null));
        } else if (adType == AdType.INTERSTITIAL) {
            LogTool.d("admob interstitialAd.isReadyAD---：" + (interstitialAd != null));
        }
    }
}
