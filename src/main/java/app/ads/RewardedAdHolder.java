/*
 * Holds the shared state of the current MAX rewarded ad and the notify methods that both ad paths
 * use. AdManager and RewardedAdListener2 read and write the static fields: the ad, the loaded
 * flag, the unit id and the preload timeout pair. The timeout pair is set before a load and
 * cleared by cancelTimeout once an answer comes. Reports take the unit id, platform and place
 * given by the caller, so each path chooses its own source for them.
 */
package app.ads;

import app.sdk.api.AccountSwitcher;
import app.sdk.login.AnalyticsHelper;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;

import java.util.Timer;

/**
 * 激励广告状态
 * The notify methods are shared by the MAX and AdMob rewarded paths: each tells the game's
 * RewardedAdListener and the legacy AwAdListener (the plug-in's AdRouter path), when set.
 */
public final class RewardedAdHolder {
    /*激励广告记录*/
    public static MaxRewardedAd rewardedAd;

    /**
     * True only between onAdLoaded and the next show or reset in AdManager or RewardedAdListener2.
     */
    public static boolean loaded;
    /**
     * Unit id of the loaded ad, compared with a later request to decide whether it can be reused.
     * It is set to the empty string after a show.
     */
    public static String pendingAdUnitId;
    /*预加载超时计时器*/
    public static Timer timeoutTimer;
    /**
     * RewardedTimeoutTask compares itself with this field, so clearing it disarms any timeout
     * already posted.
     */
    public static RewardedTimeoutTask timeoutTask;

    /*本次激励广告的广告位*/
    public static String adPlace;
    /**
     * Unit id used by the MAX path's show, click and close reports.
     */
    public static String adId;
    /*激励广告的平台，可能为空*/
    public static String adPlatform;

    public static void notifyLoaded() {
        LogTool.d("callLoadSuccess");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedLoaded();
        }
        // The legacy listener hears the same event through its own method names.
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.loadSuccess();
        }
    }

    public static void notifyLoadFailed(String reason) {
        LogTool.d("callLoadFailed=" + reason);
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedLoadFailed(reason);
        }
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.loadFailed(reason);
        }
    }

    public static void notifyDisplayed() {
        LogTool.d("callRewardedDisplayed");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedDisplayed();
        }
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onVideoStart();
        }
    }

    /**
     * AwAdListener has no display failure, so only the RewardedAdListener hears of it.
     */
    public static void notifyDisplayFailed(String reason) {
        LogTool.d("callRewardedDisplayFailed=" + reason);
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedDisplayFailed(reason);
        }
    }

    public static void notifyClicked() {
        LogTool.d("callRewardedClicked");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedClicked();
        }
        // Same click, under the legacy listener's own method name.
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onAdClick();
        }
    }

    /**
     * The reward means the video was watched to the end; it is also reported as "ad_reward".
     */
    public static void notifyRewarded() {
        LogTool.d("callUserRewarded");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onUserRewarded();
        }
        if (AwInSDK.awAdListener != null) {
            // The legacy listener gets two calls for one reward, completion and then verification,
            // in that order.
            AwInSDK.awAdListener.onVideoCompleted();
            AwInSDK.awAdListener.onRewardVerify();
        }
        // Reported even when neither listener is set.
        AnalyticsHelper.reportAdReward();
    }

    public static void notifyClosed() {
        LogTool.d("callRewardedClosed");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedClosed();
        }
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onVideoClosed();
        }
    }

    /**
     * ad_type "3" marks rewarded reports; status is 1 on show reports only.
     */
    public static void report(String adId, String adPlatform, String adPlace, String actionType) {
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = adPlace;
        adReportData.ad_id = adId;
        // Example: report(id, "x", place, "show") sends status 1 and ad_type "3"; "close" sends
        // status 0.
        adReportData.status = actionType.equals("show") ? 1 : 0;
        adReportData.ad_type = "3";
        adReportData.action_type = actionType;
        adReportData.ad_platform = adPlatform;
        AccountSwitcher.report(adReportData);
    }

    /**
     * Stops the preload timeout once the load has its answer.
     */
    public static void cancelTimeout() {
        if (timeoutTask != null) {
            // The task is cancelled and cleared before the timer. Once the field is null, a
            // timeout already posted to the main looper fails its identity check.
            timeoutTask.cancel();
            timeoutTask = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }
}
