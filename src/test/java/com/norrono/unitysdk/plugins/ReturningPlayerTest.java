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

import localserver.SdkServer;

/** A later start of the game: the terms were agreed and a user is stored. */
@RunWith(RobolectricTestRunner.class)
public class ReturningPlayerTest {

    @Test
    public void startsWithoutPrivacyDialogLogsInAtOnceAndAnOrderOfTheStaleSessionFails() throws Exception {
        GameHost host = new GameHost();
        Properties settings = new Properties();
        settings.load(host.app.getAssets().open("powersdk_config.txt"));
        String config = JSON.parseObject(settings.getProperty(host.app.getPackageName())).getString("data");
        host.app.getSharedPreferences(SPUtils.SP_NAME, 0).edit()
                .putString(SPUtils.KEY_SDK_CONFIG, config)
                .putString(SPUtils.KEY_USER_INFO, "{\"account\":\"p1\",\"token\":\"t1\"}")
                .putString(SPUtils.KEY_TOKEN, "t1").commit();

        host.plugin.initSdk(GameHost.INIT);
        GameHost.await(() -> !GameHost.sent(GameHost.INIT).isEmpty());
        assertEquals(Collections.singletonList("1"), GameHost.sent(GameHost.INIT));
        assertNull(ShadowDialog.getLatestDialog());

        host.plugin.startLogin(GameHost.LOGIN);
        assertEquals("p1", JSON.parseObject(GameHost.sent(GameHost.LOGIN).get(0)).getString("account"));

        // The server does not know the stored session (it was restarted): the order is refused,
        // it comes back without data and the game gets the failure text.
        SdkServer server = SdkServer.start(8040, 8041);
        try {
            host.plugin.pay("{\"orderNum\":\"g1\",\"price\":0.99,\"name\":\"Gems\",\"goodsId\":\"gems\","
                    + "\"payType\":\"0\",\"notifyUrl\":\"http://game/notify\",\"serverId\":\"1\",\"roleId\":\"r1\"}");
            GameHost.await(() -> !GameHost.sent(GameHost.PAY).isEmpty());
        } finally {
            server.stop();
        }
        assertEquals("t1", server.requests("order/unified").get(0).get("token"));
        assertEquals(Collections.singletonList("The order data is empty"), GameHost.sent(GameHost.PAY));
    }
}
