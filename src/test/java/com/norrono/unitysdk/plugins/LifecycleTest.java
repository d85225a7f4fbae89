/*
 * After init on the bc channel, one direct onCreate through LifecycleNotifyManager must raise the
 * Twitter module's init report count by exactly one.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;

import com.norrono.unitysdk.base.LifecycleNotifyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.SdkRun;

/** Lifecycle forwarding on the bc channel: the activity lifecycle reaches the bc SDK's modules once the bc SDK is up. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest extends SdkRun {
    /** The Twitter module reports each onCreate it gets. */
    public static final String TWITTER_ON_CREATE = "LOGIN/twitter/twitter_login_init_suc";

    @Test
    public void lifecycleIsForwardedToTheBcModulesOnceEnabled() {
        init();
        // Counting before the call keeps the reports made during init out of the comparison.
        int before = bcReports(TWITTER_ON_CREATE);
        LifecycleNotifyManager.getInstance().onCreate(activity, null);
        assertEquals(before + 1, bcReports(TWITTER_ON_CREATE));
    }
}
