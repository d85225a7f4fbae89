/*
 * Logs in and logs out from the game, then logs in again and switches account from the float
 * ball's page. Each time it checks that the stored user is cleared and that the game's logout
 * callback gets the type: 3 for the logout, 1 for the switch. The server's logout request must
 * carry the token of the session it ends.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.sdk.login.WebJsBridge;
import localserver.SdkRun;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends SdkRun {

    @Test
    public void logoutAndSwitchAccountClearTheUserAndTellTheGameTheType() {
        init();
        // The token is kept here because logout clears it from storage.
        String token = JSON.parseObject(login()).getString("token");

        // The game logs out (type 3); the server is told with the session's token.
        AwInSDK.getInstance().logout();
        assertEquals(Collections.singletonList("3"), texts(LOGOUT));
        assertNull(SPUtils.getUserInfo());
        assertEquals("", SPUtils.getToken());
        // The server call is asynchronous, so the looper runs until the request arrives.
        idleUntil(() -> server.requests("user-center/v1/user/logout").size() == 1);
        assertEquals(token, server.requests("user-center/v1/user/logout").get(0).get("token"));

        // Switch account from the float ball's page (type 1).
        login();
        new WebJsBridge(activity).changeLogin();
        // changeLogin first asks for confirmation, and the user is cleared only after the click.
        click(awaitDialog("tv_confirm"), "tv_confirm");
        assertEquals(Arrays.asList("3", "1"), texts(LOGOUT));
        assertNull(SPUtils.getUserInfo());
    }
}
