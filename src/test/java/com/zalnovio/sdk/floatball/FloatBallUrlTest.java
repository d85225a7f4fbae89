/*
 * Checks how FloatBallHelper.showWebDialog builds page urls after SdkRun.init, with the stored
 * token set to T1. The parameter string is appended after "?", or after "&" when the url already
 * has a query. Repeated calls reuse one dialog's WebView, which the test keeps reading. A second
 * request for FLOAT_URL reloads the page instead of loading it again. The two-argument call with
 * true leaves the ball's page as it is instead of loading the help url.
 */
package com.zalnovio.sdk.floatball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import localserver.SdkRun;

/** The page URLs get the session token and the page's parameters; the ball's page is kept. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallUrlTest {

    @Test
    public void pageUrlsCarryTheTokenAndTheBallPageIsKept() {
        SdkRun.init();
        SPUtils.save(SPUtils.KEY_TOKEN, "T1");
        String params = "token=T1&gravity=bottom&standard=1&version_name=2.0.7.3&lang=" + Constants.LANG;
        FloatBallHelper helper = FloatBallHelper.get();

        helper.showWebDialog("http://127.0.0.1:8040/page/help");
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView is captured once; every later assert reads this same shadow, so all calls
        // must reuse it.
        ShadowWebView web = shadowOf((WebView) ShadowDialog.getLatestDialog()
                .findViewById(ResourceUtil.getId(SdkRun.activity, "web_game_view")));
        assertEquals("http://127.0.0.1:8040/page/help?" + params, web.getLastLoadedUrl());
        // This url already has a query (id=7), so the parameters follow an "&".
        helper.showWebDialog("http://127.0.0.1:8040/page/help?id=7");
        assertEquals("http://127.0.0.1:8040/page/help?id=7&" + params, web.getLastLoadedUrl());

        // the ball's page: loaded, then reloaded as it is when asked for again
        helper.showWebDialog(FloatBallHelper.FLOAT_URL);
        assertEquals(FloatBallHelper.FLOAT_URL + "?" + params, web.getLastLoadedUrl());
        helper.showWebDialog(FloatBallHelper.FLOAT_URL);
        // Asking for FLOAT_URL again counts one reload and loads nothing new.
        assertEquals(1, web.getReloadInvocations());
        // a tap on the ball shows the page where the player left it
        helper.showWebDialog("http://127.0.0.1:8040/page/help", true);
        assertEquals(1, web.getReloadInvocations());
        assertEquals(FloatBallHelper.FLOAT_URL + "?" + params, web.getLastLoadedUrl());
    }
}
