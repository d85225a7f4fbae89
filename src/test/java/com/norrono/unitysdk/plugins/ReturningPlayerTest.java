/*
 * Seeds SharedPreferences as an earlier start would leave them: the asset config, a stored user p1
 * and token t1. Init must answer 1 at once with no dialog, and startLogin must answer with the
 * stored user without the server. An order with the stale token is sent but refused, and the game
 * gets the empty-order text.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Properties;

import localserver.SdkRun;
import localserver.SdkServer;

/** A later start of the game: the terms were agreed and a user is stored. */
@RunWith(RobolectricTestRunner.class)
public class ReturningPlayerTest {

    @Test
    public void startsWithoutPrivacyDialogLogsInAtOnceAndAnOrderOfTheStaleSessionFails() throws Exception {
        SdkRun.host();
        Properties settings = new Properties();
        // The asset is a properties file keyed by package name. Each value is JSON whose data
        // field is the config in its stored form.
        settings.load(SdkRun.activity.getAssets().open("powersdk_config.txt"));
        String config = JSON.parseObject(settings.getProperty(SdkRun.activity.getPackageName())).getString("data");
        SdkRun.activity.getApplication().getSharedPreferences(SPUtils.SP_NAME, 0).edit()
                .putString(SPUtils.KEY_SDK_CONFIG, config)
                .putString(SPUtils.KEY_USER_INFO, "{\"account\":\"p1\",\"token\":\"t1\"}")
                .putString(SPUtils.KEY_TOKEN, "t1").commit();

        SdkRun.plugin.initSdk(SdkRun.INIT);
        SdkRun.idleUntil(() -> SdkRun.sent(SdkRun.INIT) != null);
        assertEquals(Collections.singletonList("1"), SdkRun.texts(SdkRun.INIT));
        assertNull(ShadowDialog.getLatestDialog());

        SdkRun.plugin.startLogin(SdkRun.LOGIN);
        // Answered with no idling, so the stored user is returned rather than fetched.
        assertEquals("p1", JSON.parseObject(SdkRun.texts(SdkRun.LOGIN).get(0)).getString("account"));

        // The server does not know the stored session (it was restarted): the order is refused,
        // it comes back without data and the game gets the failure text.
        SdkServer server = SdkServer.start(8040, 8041);
        try {
            SdkRun.plugin.pay("{\"orderNum\":\"g1\",\"price\":0.99,\"name\":\"Gems\",\"goodsId\":\"gems\","
                    + "\"payType\":\"0\",\"notifyUrl\":\"http://game/notify\",\"serverId\":\"1\",\"roleId\":\"r1\"}");
            SdkRun.idleUntil(() -> SdkRun.sent(SdkRun.PAY) != null);
        } finally {
            // Stopped in finally so the ports are freed even if no answer comes; the requests it
            // recorded can still be read afterwards.
            server.stop();
        }
        // The order carried the stored token t1.
        assertEquals("t1", server.requests("order/unified").get(0).get("token"));
        assertEquals(Collections.singletonList("The order data is empty"), SdkRun.texts(SdkRun.PAY));
    }
}
