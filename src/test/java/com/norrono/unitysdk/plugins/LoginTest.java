/*
 * Starts a login while no server listens. The bc sign-in succeeds, but the SDK's login fails,
 * showing a retry dialog and sending the game nothing. The server is then started and the retry
 * clicked. The game must receive a user whose token equals the stored one and whose bc session
 * belongs to its bc account.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.SdkRun;
import localserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Started inside the test; stopServer ends it even when an assertion fails, which frees the
     * ports for later tests.
     */
    private SdkServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void firstLoginRetriesAfterAServerErrorThenTheGameGetsTheServersUser() throws Exception {
        SdkRun.init();

        // The server is not up yet: the bc sign-in succeeds, the SDK's login fails.
        SdkRun.plugin.startLogin(SdkRun.LOGIN);
        SdkRun.awaitDialog("tv_regain");
        assertTrue(SdkRun.texts(SdkRun.LOGIN).isEmpty());

        server = SdkServer.start(8040, 8041);
        // Once the server is up, the retry dialog is fetched again so that its button can be
        // clicked.
        Dialog retry = SdkRun.awaitDialog("tv_regain");
        SdkRun.click(retry, "tv_regain");
        assertFalse(retry.isShowing());
        // The answer comes over the network, so the looper runs until it is sent.
        SdkRun.idleUntil(() -> SdkRun.sent(SdkRun.LOGIN) != null);

        JSONObject user = JSON.parseObject(SdkRun.texts(SdkRun.LOGIN).get(0));
        assertEquals(SPUtils.getToken(), user.getString("token"));
        assertFalse(user.getString("account").isEmpty());
        // The bc session the server logged in is the bc account's.
        String session = server.requests("user-center/v1/user/login").get(0).get("session_id");
        // The session id is the bc account followed by a colon and further text.
        assertTrue(session.startsWith(user.getString("bcAccount") + ":"));
    }
}
