/*
 * Static slot for the single current interstitial, shared by AdManager and
 * InterstitialAdListener2: the ad object, whether it finished loading, its pending unit id, the
 * preload timer and the fields used in reports.
 */
package app.ads;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import java.util.Timer;

/**
 * 插页广告状态
 */
public final class InterstitialState {
    /*插页广告记录*/
    public static MaxInterstitialAd interstitialAd;

    public static boolean loaded;
    public static String pendingAdUnitId;
    /*预加载超时计时器*/
    public static Timer timeoutTimer;

    /*本次插页广告的广告位*/
    public static String adPlace;
    public static String adId;
    /*插页广告的平台，可能为空*/
    public static String adPlatform;

    /**
     * The failure reaches the app only when AwInSDK.interstitialAdListener is set; otherwise it is
     * just logged.
     */
    public static void notifyLoadFailed(String reason) {
        LogTool.d("callLoadInterstitialFailed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialLoadFailed(reason);
        }
    }
}
