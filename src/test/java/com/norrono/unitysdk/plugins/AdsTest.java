/*
 * Drives ads through two entry points: the plug-in's loadAd and showAd with callback ids, and
 * AwInSDK's interstitial calls with a listener. It then checks the h5/gg ad reports that were
 * sent. FullScreenAd.loadMillis sets how long a load takes. It is reset after each test so that a
 * slow load does not carry into other tests.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.FullScreenAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.InterstitialAdListener;
import com.zalnovio.sdk.ui.present.applovin.AdType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.ads.InterstitialAdListener2;
import localserver.SdkRun;

/** Rewarded ads through the plug-in (AdMob first), interstitials through AwInSDK (both networks). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends SdkRun {
    /**
     * These are the callback ids that texts reads results from, one id for each kind of result.
     */
    private static final int AD_INIT = 30, LOAD = 31, SHOW = 32, SLOW = 33;

    @After
    public void resetLoadTime() {
        FullScreenAd.loadMillis = 0;
    }

    @Test
    public void loadShowAndTheirReports() {
        host();
        plugin.setInitAdSdkCallBack(AD_INIT);
        // This load comes before agree and is the one answered -2.
        plugin.loadAd("1", 5, LOAD);
        agree();
        idleUntil(() -> texts(AD_INIT).contains("1"));

        plugin.loadAd("1", 5, LOAD);
        idleUntil(() -> texts(LOAD).size() == 2);
        // Placement 9 answers 0, where placement 1 answered 1.
        plugin.loadAd("9", 5, LOAD);
        idleUntil(() -> texts(LOAD).size() == 3);
        assertEquals(Arrays.asList("-2", "1", "0"), texts(LOAD));
        plugin.showAd("1", "shop", SHOW);
        idleUntil(() -> texts(SHOW).size() == 3);
        // One show answers three times, in the order 0, 2, 1.
        assertEquals(Arrays.asList("0", "2", "1"), texts(SHOW));

        // a preload the network does not answer within its time fails
        FullScreenAd.loadMillis = 5000;
        plugin.loadAd("2", 1, SLOW);
        idleUntil(() -> !texts(SLOW).isEmpty());
        assertEquals("0", texts(SLOW).get(0));
        // The load time is also reset here at once, so the interstitial loads below are quick.
        FullScreenAd.loadMillis = 0;

        List<String> events = new ArrayList<>();
        AwInSDK sdk = AwInSDK.getInstance();
        sdk.setInterstitialAdListener(new InterstitialAdListener() {
            public void onInterstitialLoadSuccess() { events.add("loaded"); }
            public void onInterstitialLoadFailed(String reason) { events.add(reason); }
            public void onInterstitialDisplayed() { events.add("shown"); }
            public void onInterstitialDisplayFailed(String reason) { events.add(reason); }
            public void onInterstitialClicked() { events.add("clicked"); }
            public void onInterstitialClosed() { events.add("closed"); }
        });
        sdk.loadAd(AdType.INTERSTITIAL, "1", 3);
        // There are two loaded events, one per network, since interstitials go through both.
        idleUntil(() -> events.size() == 2);
        // The ready check's result is not used.
        sdk.isReadyAD(AdType.INTERSTITIAL);
        sdk.showAd(AdType.INTERSTITIAL, "1", "level_end");
        // The show gives shown and closed twice, once per network, which makes six events in all.
        idleUntil(() -> events.size() == 6);
        // MAX tells of the player's tap on the ad
        new InterstitialAdListener2("max_interstitial_scene1", false).onAdClicked(new MaxAd("max_interstitial_scene1", "AppLovin"));
        // adDebugger adds no event to the list, as the compare below shows.
        sdk.adDebugger(activity);
        assertEquals(Arrays.asList("loaded", "loaded", "shown", "closed", "shown", "closed", "clicked"), events);

        // At least seven reports are awaited, counting the earlier rewarded ones, and the checks
        // look for the click and close entries among them.
        idleUntil(() -> server.requests("h5/gg").size() >= 7);
        List<String> reports = new ArrayList<>();
        for (Map<String, String> r : server.requests("h5/gg")) {
            reports.add(r.get("data"));
        }
        assertTrue(reports.toString(), reports.toString().contains("\"action_type\":\"click\",\"ad_id\":\"max_interstitial_scene1\",\"ad_place\":\"level_end\""));
        assertTrue(reports.toString(), reports.toString().contains("\"action_type\":\"close\",\"ad_id\":\"admob_rewarded_scene1\",\"ad_place\":\"shop\""));

        // the game's own ad report
        plugin.adPeport("{\"Id\":\"game_ad_1\",\"Type\":\"rewarded\",\"Platform\":\"max\",\"Status\":1,\"Place\":\"menu\"}");
        idleUntil(() -> server.requests("h5/gg").toString().contains("\"ad_id\":\"game_ad_1\",\"ad_place\":\"menu\""));
    }
}
