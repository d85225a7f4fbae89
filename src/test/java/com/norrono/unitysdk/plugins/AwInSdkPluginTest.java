/*
 * Checks that a full first start through SdkRun.init, with the terms agreed, answers the game's
 * init callback with "1" exactly once. It also checks that the channel id from the manifest
 * reaches the SDK's init listener, and that the asset config is applied and stored.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.SdkRun;

/**
 * The Unity bridge's part, as the engine joins the plug-in on a first start: create it,
 * initialize(), forward the activity's lifecycle, then initSdk with a callback handle.
 */
@RunWith(RobolectricTestRunner.class)
public class AwInSdkPluginTest {

    @Test
    public void initSdkAnswersOneOnceThePrivacyTermsAreAgreed() {
        List<String> channels = new ArrayList<>();
        // The listener is registered before init, so the channel id that init reports lands in the
        // list.
        AwInSDK.getInstance().setAwInitListener(channels::add);

        SdkRun.init();

        // A singleton list proves that the answer was sent exactly once.
        assertEquals(Collections.singletonList("1"), SdkRun.texts(SdkRun.INIT));
        // The channel id of the meta-data; the config of the assets applied and kept for the next start.
        assertEquals(Collections.singletonList("2001"), channels);
        assertEquals("local_game", Constants.GAME_ALIAS);
        assertNotNull(SPUtils.getSdkConfig());
    }
}
