/*
 * Checks that the aw channel's teardown clears the socket client and every MAX ad. The channel
 * type is written into the app's manifest meta-data before init so the SDK reads "aw". After
 * AdManager initializes, a banner is placed into the game's layout and rewarded and interstitial
 * ads are loaded. LifecycleNotifyManager.onDestroy with the game activity must then detach the
 * banner, null the static ad holders and the socket client, and empty the socket pool.
 */
package com.zalnovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.norrono.unitysdk.base.LifecycleNotifyManager;
import com.zalnovio.sdk.ui.present.applovin.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdManager;
import app.ads.BannerState;
import app.ads.InterstitialState;
import app.ads.RewardedAdHolder;
import localserver.SdkRun;
import socket.SocketManager;

/** Teardown on the aw channel: the game activity's onDestroy tears down the socket and the MAX ads. */
@RunWith(RobolectricTestRunner.class)
public class AwTeardownTest extends SdkRun {

    @Test
    public void onDestroyTearsDownSocketAndAds() {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data is edited on the package manager's mutable package info; this has to
        // happen before init, which reads the channel type.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("AW_SDK_CHANNEL_TYPE", "aw");
        init();
        // The ad loads below are issued only once init has finished setting up AdManager.
        idleUntil(() -> AdManager.initialized);
        FrameLayout gameUi = new FrameLayout(activity);
        activity.setContentView(gameUi);
        AwInSDK.getInstance().loadBannerAd("1", gameUi);
        AwInSDK.getInstance().loadAd(AdType.REWARDED, "1", 0);
        AwInSDK.getInstance().loadAd(AdType.INTERSTITIAL, "1", 0);
        idleUntil(() -> RewardedAdHolder.rewardedAd != null && InterstitialState.interstitialAd != null);
        // The view is captured because BannerState.bannerView itself is nulled by teardown; the
        // captured reference shows it was also removed from gameUi.
        MaxAdView banner = BannerState.bannerView;
        assertEquals(gameUi, banner.getParent());
        assertNotNull(SocketManager.getInstance().client);

        LifecycleNotifyManager.getInstance().onDestroy(activity);
        // Part of the teardown runs from the main looper, so it is idled before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner.getParent());
        assertNull(BannerState.bannerView);
        assertNull(RewardedAdHolder.rewardedAd);
        assertNull(InterstitialState.interstitialAd);
        assertNull(SocketManager.getInstance().client);
        assertTrue(SocketManager.socketPool.clients.isEmpty());
    }
}
