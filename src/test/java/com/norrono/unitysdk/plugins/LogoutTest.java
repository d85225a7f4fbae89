package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.sdk.login.WebJsBridge;
import localserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private SdkServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void logoutAndSwitchAccountClearTheUserAndTellTheGameTheType() throws Exception {
        server = SdkServer.start(8040, 8041);
        GameHost host = new GameHost().startAgreed();
        String token = host.login().getString("token");

        // The game logs out (type 3); the server is told with the session's token.
        AwInSDK.getInstance().logout();
        assertEquals(Collections.singletonList("3"), GameHost.sent(GameHost.LOGOUT));
        assertNull(SPUtils.getUserInfo());
        assertEquals("", SPUtils.getToken());
        GameHost.await(() -> server.requests("user-center/v1/user/logout").size() == 1);
        assertEquals(token, server.requests("user-center/v1/user/logout").get(0).get("token"));

        // Switch account from the float ball's page (type 1).
        host.login();
        new WebJsBridge(host.activity).changeLogin();
        host.click(host.awaitDialog("tv_confirm"), "tv_confirm");
        assertEquals(Arrays.asList("3", "1"), GameHost.sent(GameHost.LOGOUT));
        assertNull(SPUtils.getUserInfo());
    }
}
