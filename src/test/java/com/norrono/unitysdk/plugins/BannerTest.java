/*
 * Drives the banner path of AwInSDK against two ad networks at once. Every loadBannerAd call,
 * failed or not, yields one listener event per network. The parent FrameLayout ends up with one
 * banner child per network. Each failing call tests a single precondition: the SDK not yet
 * started, an empty scene id, no id map, then an unknown scene id. Only the last call has all of
 * them met.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.BannerAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import admob.AdmobAds;
import app.ads.AdManager;
import localserver.SdkRun;

/** Banners of both networks, added hidden, shown and hidden; the load failures and their reasons. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void bannerIsAddedHiddenThenShownAndHidden() {
        List<String> events = new ArrayList<>();
        AwInSDK sdk = AwInSDK.getInstance();
        sdk.setBannerAdListener(new BannerAdListener() {
            public void onBannerLoadedSuccess() { events.add("loaded"); }
            public void onBannerLoadFailed(String reason) { events.add(reason); }
            public void onBannerDisplayFailed(String reason) { events.add(reason); }
            public void onBannerClicked() { }
            public void onBannerExpanded() { }
            public void onBannerCollapsed() { }
        });
        SdkRun.host();
        FrameLayout parent = new FrameLayout(SdkRun.activity);
        SdkRun.activity.setContentView(parent);
        SdkRun.plugin.initSdk(SdkRun.INIT);
        // The privacy dialog is left open without a click, so the next load runs before the
        // networks have started.
        Dialog privacy = SdkRun.awaitDialog("tv_agree");
        // the ad networks start only once the terms are agreed
        sdk.loadBannerAd("1", parent);
        SdkRun.click(privacy, "tv_agree");
        // The terms are agreed now, but an empty scene id is refused by both networks.
        sdk.loadBannerAd("", parent);
        // Both id maps are replaced by one shared empty map and restored right after. Only this
        // call finds no id config.
        HashMap<String, String> admobIds = AdmobAds.bannerAdIds, maxIds = AdManager.bannerAdIds;
        AdmobAds.bannerAdIds = AdManager.bannerAdIds = new HashMap<>();
        sdk.loadBannerAd("1", parent);
        AdmobAds.bannerAdIds = admobIds;
        AdManager.bannerAdIds = maxIds;
        // Scene "9" is missing from the restored maps, so both networks report it as unknown. The
        // last call, with scene "1", is the only one that loads.
        sdk.loadBannerAd("9", parent);
        sdk.loadBannerAd("1", parent);
        // Ten events: five load calls times two networks.
        SdkRun.idleUntil(() -> events.size() == 10);
        assertEquals(Arrays.asList("广告SDK未初始化成功", "广告SDK未初始化成功", "场景id不能为空", "场景id不能为空",
                "未获取到广告id配置", "未获取到广告id配置", "服务端未配置该广告id", "服务端未配置该广告id",
                "loaded", "loaded"), events);

        // Loaded banners are added to the parent hidden.
        assertEquals(Arrays.asList(View.GONE, View.GONE), visibility(parent));
        sdk.showBannerAd("1", "home");
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE), visibility(parent));
        sdk.hideBanner(SdkRun.activity);
        assertEquals(Arrays.asList(View.GONE, View.GONE), visibility(parent));
    }

    /**
     * Lists each child's visibility in child order. The parent was created empty, so there is one
     * entry per banner.
     */
    private static List<Integer> visibility(FrameLayout parent) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            list.add(parent.getChildAt(i).getVisibility());
        }
        return list;
    }
}
