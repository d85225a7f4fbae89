package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.q1.sdk.open.SDKOpenPayApi;
import com.zalnovio.sdk.AwInSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import localserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private SdkServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** The game's pay JSON: priceId stands for the product. */
    private static String order(String orderNum, String payType) {
        return "{\"orderNum\":\"" + orderNum + "\",\"price\":4.99,\"name\":\"Gems\",\"goodsId\":\"gems\","
                + "\"priceId\":\"gems_499\",\"payType\":\"" + payType + "\",\"notifyUrl\":\"http://game/notify\","
                + "\"serverId\":\"12\",\"roleId\":\"r1\",\"roleLevel\":30}";
    }

    private static void waitASecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void payOrdersOnTheServerAndTheGameGetsTheBillingAnswer() throws Exception {
        server = SdkServer.start(8040, 8041);
        GameHost host = new GameHost();

        // Before the config is applied there is no pay type: a notice.
        host.plugin.initSdk(GameHost.INIT);
        GameHost.await(() -> AwInSDK.mActivity != null);
        host.plugin.pay(order("g0", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No payment method is available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Logged out: the player is asked to log in.
        host.click(host.awaitDialog("tv_agree"), "tv_agree");
        host.plugin.pay(order("g1", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("2"), GameHost.sent(GameHost.LOGOUT));

        JSONObject user = host.login();
        waitASecond();
        host.plugin.pay(order("g2", "0"));
        host.plugin.pay(order("g3", "1")); // within a second: dropped
        GameHost.await(() -> GameHost.sent(GameHost.PAY).size() == 1);
        waitASecond();
        SDKOpenPayApi.purchaseResult = SDKOpenPayApi.RESULT_CANCELED;
        host.plugin.pay(order("g4", "1"));
        GameHost.await(() -> GameHost.sent(GameHost.PAY).size() == 2);

        assertEquals(Arrays.asList("Billing service unavailable", "0"), GameHost.sent(GameHost.PAY));
        List<Map<String, String>> orders = server.requests("order/unified");
        assertEquals(2, orders.size());
        Map<String, String> inapp = orders.get(0);
        assertEquals("g2", inapp.get("out_trade_no"));
        assertEquals("inapp", inapp.get("order_type"));
        assertEquals("subs", orders.get(1).get("order_type"));
        assertEquals("gems_499", inapp.get("item_id"));
        assertEquals("4.99", inapp.get("amount"));
        assertEquals("{\"role_id\":\"r1\",\"role_level\":30,\"server_id\":\"12\"}", inapp.get("ext"));
        assertEquals(user.getString("account"), inapp.get("site_uid"));
        assertEquals(user.getString("token"), inapp.get("token"));
        // On bc, the bc pay number of the config and bc's pay channel.
        assertEquals("2", inapp.get("channel"));
        assertEquals("2101", inapp.get("pay_channel"));
        // The sign: MD5 of the other fields sorted by key as k=v&..., then the app key.
        Map<String, String> signed = new TreeMap<>(inapp);
        String sign = signed.remove("sign");
        StringBuilder text = new StringBuilder();
        signed.forEach((k, v) -> text.append(text.length() == 0 ? "" : "&").append(k).append('=').append(v));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "local-app-key").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
    }
}
