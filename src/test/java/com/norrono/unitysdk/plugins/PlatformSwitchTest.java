/*
 * Checks the platform codes after a first login. switchPlatform(1) logs in the same account, now
 * bound to code 1. An unknown code sends no login request. bindPlatform(2) binds through user/bind
 * and only logs the result, and loginPlatform(2) logs in. Plug-in code 2 reaches the server as
 * login_type 3.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnovio.sdk.AwInSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import localserver.SdkRun;

/** Platform sign-in: codes 1 Facebook, 2 Google (3 Twitter, see TwitterLoginTest) sign in, switch and bind. */
@RunWith(RobolectricTestRunner.class)
public class PlatformSwitchTest extends SdkRun {

    @Test
    public void platformCodesSwitchLogInAndBindTheirPlatform() {
        init();
        String account = JSON.parseObject(login()).getString("account");

        plugin.switchPlatform(1);
        // The second LOGIN answer comes from the switch; the first came from the initial login.
        idleUntil(() -> texts(LOGIN).size() == 2);
        JSONObject facebook = JSON.parseObject(texts(LOGIN).get(1));
        assertEquals(account, facebook.getString("account"));
        assertEquals(1, facebook.getIntValue("is_bind_facebook"));
        assertEquals(0, facebook.getIntValue("is_bind_google"));

        plugin.switchPlatform(9);
        shadowOf(Looper.getMainLooper()).idle();
        // Two requests, the initial login and the switch; code 9 added none.
        assertEquals(2, server.requests("user-center/v1/user/login").size());

        // the plug-in only logs the bind result
        plugin.bindPlatform(2);
        // The bind result is only logged under this tag, so the test polls the log rather than a
        // callback.
        idleUntil(() -> !ShadowLog.getLogsForTag("awGamesdk onBindResult=").isEmpty());
        assertEquals("3", server.requests("user-center/v1/user/bind").get(0).get("login_type"));
        JSONObject bound = JSON.parseObject(ShadowLog.getLogsForTag("awGamesdk onBindResult=").get(0).msg);
        assertEquals(1, bound.getIntValue("is_bind_google"));

        AwInSDK.getInstance().loginPlatform(2);
        idleUntil(() -> texts(LOGIN).size() == 3);
        assertEquals("3", server.requests("user-center/v1/user/login").get(2).get("login_type"));
    }
}
