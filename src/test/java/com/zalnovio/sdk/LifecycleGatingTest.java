/*
 * Checks when AwInSDK.onCreate forwards to SDKApi by counting bc reports of
 * LifecycleTest.TWITTER_ON_CREATE. The count rises only when ChannelConfig.channel is "bc" and
 * BcInitFlag.enabled is true. SDKApi is brought up by hand, with the Twitter provider, onAppCreate
 * and appInit with a default config, instead of through SdkRun.init. Each count is compared
 * against its value taken before the three onCreate calls.
 */
package com.zalnovio.sdk;

import static org.junit.Assert.assertEquals;

import com.norrono.unitysdk.plugins.LifecycleTest;
import com.q1.sdk.SDKApi;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.login.platform.twitter.TwitterLoginProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callback.BcInitFlag;
import config.ChannelConfig;
import localserver.SdkRun;

/** The lifecycle forwarding rule: only the bc channel forwards to SDKApi, and only once enabled. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleGatingTest {

    /**
     * The count is read fresh on each call, so callers compare differences rather than absolute
     * numbers.
     */
    private static int starts() {
        return SdkRun.bcReports(LifecycleTest.TWITTER_ON_CREATE);
    }

    @Test
    public void onlyAnEnabledBcChannelForwardsTheLifecycle() {
        Robolectric.setupContentProvider(TwitterLoginProvider.class, "com.zalnovio.sdk.twitterprovider");
        SDKApi.getInstance().onAppCreate();
        SDKApi.getInstance().appInit(new CommonConfig.CommonConfigBuilder().build(), RuntimeEnvironment.getApplication());
        int before = starts();

        ChannelConfig.channel = "bc";
        BcInitFlag.enabled = false;
        // A null bundle is passed; the gate decides before anything else matters.
        AwInSDK.getInstance().onCreate(null);
        assertEquals(before, starts());

        BcInitFlag.enabled = true;
        AwInSDK.getInstance().onCreate(null);
        // With channel "bc" and the flag enabled, one onCreate adds exactly one report.
        assertEquals(before + 1, starts());

        // The flag is still true here, so the "aw" channel alone blocks forwarding; both statics
        // stay set after the test.
        ChannelConfig.channel = "aw";
        AwInSDK.getInstance().onCreate(null);
        assertEquals(before + 1, starts());
    }
}
