/*
 * Checks the order in which AdRouter.load picks a rewarded unit for key "1": the AdMob map's id
 * with both flags on, the MAX map's id with AdMob off, and Constants.CONFIG_AD_IDS with both off.
 * Each map holds a different value for the same key, so the asserted id shows which source was
 * used.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

import admob.AdmobAds;
import app.ads.AdManager;
import app.ads.RewardedAdHolder;
import app.sdk.login.GoogleAdsFlag;
import app.sdk.login.SdkInitializer;

/** The plug-in's legacy rewarded ads: AdMob when configured, else MAX, else the config's channel_ad ids. */
@RunWith(RobolectricTestRunner.class)
public class AdRouterTest {

    @Test
    public void sceneLoadsTheUnitOfTheFirstConfiguredNetwork() {
        AwInSDK.mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // All of this is static state set directly; nothing here resets it, so it persists into
        // later steps and tests in the same JVM.
        AdmobAds.initialized = AdManager.initialized = GoogleAdsFlag.initialized = true;
        AdmobAds.rewardedAdIds = new HashMap<>(Collections.singletonMap("1", "admob1"));
        AdManager.rewardedAdIds = new HashMap<>(Collections.singletonMap("1", "max1"));
        Constants.CONFIG_AD_IDS = new HashMap<>(Collections.singletonMap("1", "legacy1"));

        SdkInitializer.admobEnabled = SdkInitializer.maxEnabled = true;
        AdRouter.load("1", 5, true);
        assertEquals("admob1", AdmobAds.rewardedAdId);

        SdkInitializer.admobEnabled = false;
        AdRouter.load("1", 5, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("max1", RewardedAdHolder.pendingAdUnitId);

        SdkInitializer.maxEnabled = false;
        AdRouter.load("1", 5, true);
        assertEquals("legacy1", AdmobAds.rewardedAdId);
    }
}
