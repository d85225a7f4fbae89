/*
 * Runs the rewarded and interstitial loads of both ad managers through four states, each supplying
 * one more missing piece. Every load must fail with the first piece still missing. Both listeners
 * write into one list, so the order of failures is checked as well as their reasons.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.InterstitialAdListener;
import com.zalnovio.sdk.callback.RewardedAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import admob.AdmobAds;

/** A load is refused with the first missing piece as reason: ad SDK, scene, the config's id map, the scene's unit id. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Filled by both listeners in call order: four failures per load call.
     */
    private final List<String> reasons = new ArrayList<>();

    @Test
    public void loadFailsWithTheFirstMissingPieceAsItsReason() {
        AwInSDK.getInstance().setRewardedAdListener(new RewardedAdListener() {
            public void onRewardedLoaded() { }
            public void onRewardedLoadFailed(String reason) { reasons.add(reason); }
            public void onRewardedDisplayed() { }
            public void onRewardedDisplayFailed(String reason) { }
            public void onRewardedClicked() { }
            public void onUserRewarded() { }
            public void onRewardedClosed() { }
        });
        AwInSDK.getInstance().setInterstitialAdListener(new InterstitialAdListener() {
            public void onInterstitialLoadSuccess() { }
            public void onInterstitialLoadFailed(String reason) { reasons.add(reason); }
            public void onInterstitialDisplayed() { }
            public void onInterstitialDisplayFailed(String reason) { }
            public void onInterstitialClicked() { }
            public void onInterstitialClosed() { }
        });
        // Nothing is initialized, so all four loads fail on the SDK check.
        load("1");
        // The chained assignment sets both flags, so the scene check comes next.
        AdManager.initialized = AdmobAds.initialized = true;
        // An empty scene fails the scene check.
        load("");
        // A scene is given but no id maps exist yet.
        load("1");
        HashMap<String, String> ids = new HashMap<>(Collections.singletonMap("1", "unit1"));
        // One shared map for all four; scene "2" has no entry, so the last reason is the missing
        // unit id.
        AdManager.rewardedAdIds = AdManager.interstitialAdIds = AdmobAds.rewardedAdIds = AdmobAds.interstitialAdIds = ids;
        load("2");

        List<String> expected = new ArrayList<>();
        for (String reason : Arrays.asList("广告SDK未初始化成功", "场景id不能为空", "未获取到广告id配置", "服务端未配置该广告id")) {
            // Four copies each, because load makes four calls.
            expected.addAll(Collections.nCopies(4, reason));
        }
        assertEquals(expected, reasons);
    }

    private static void load(String scene) {
        AdManager.loadRewarded(scene, "shop", true, 5);
        AdManager.loadInterstitial(scene, "shop", true, 5);
        AdmobAds.loadRewarded(scene, true, 5);
        AdmobAds.loadInterstitial(scene, true, 5);
    }
}
