package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Looper;

import com.norrono.unitysdk.UnityBridge;
import com.norrono.unitysdk.base.LifecycleNotifyManager;
import com.zalnovio.sdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.AbstractMap;

/**
 * The Unity bridge's part, as the engine joins the plug-in: create it, initialize(), forward the
 * activity's onCreate, then initSdk with a callback handle.
 */
@RunWith(RobolectricTestRunner.class)
public class AwInSdkPluginTest {

    @Test
    public void initSdkAnswersOneOnceThePrivacyTermsAreAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An installed package is signed; Robolectric's is not unless told.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[]{new Signature("00")};
        // The player allows notifications when the system asks.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AwInSdkPlugin plugin = new AwInSdkPlugin();
        plugin.initialize();
        LifecycleNotifyManager.getInstance().onCreate(activity, null);
        plugin.initSdk(7);

        Dialog privacy = null;
        for (int i = 0; i < 300 && privacy == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            privacy = ShadowDialog.getLatestDialog();
            Thread.sleep(5);
        }
        assertTrue("privacy dialog shown", privacy != null && privacy.isShowing());

        privacy.findViewById(ResourceUtil.getId(activity, "tv_agree")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(UnityBridge.getInstance().sent.contains(new AbstractMap.SimpleEntry<>(7, "1")));
    }
}
