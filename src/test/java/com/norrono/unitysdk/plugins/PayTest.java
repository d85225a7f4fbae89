/*
 * Walks pay through its gates. Before the config is applied there is no pay type and an alert
 * shows. Before login a toast shows and the game gets logout type 2. A second call within a second
 * is dropped. Orders reach order/unified, with payType 0 as inapp and 1 as subs. The game gets the
 * billing error text, or 0 for a canceled purchase. The request fields and the MD5 sign are
 * checked at the end.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.q1.sdk.open.SDKOpenPayApi;
import com.zalnovio.sdk.AwInSDK;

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

import localserver.SdkRun;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends SdkRun {

    /** The game's pay JSON: priceId stands for the product. */
    private static String order(String orderNum, String payType) {
        return "{\"orderNum\":\"" + orderNum + "\",\"price\":4.99,\"name\":\"Gems\",\"goodsId\":\"gems\","
                + "\"priceId\":\"gems_499\",\"payType\":\"" + payType + "\",\"notifyUrl\":\"http://game/notify\","
                + "\"serverId\":\"12\",\"roleId\":\"r1\",\"roleLevel\":30}";
    }

    /**
     * Moves the main looper clock one second forward, past the one-second window in which a second
     * pay call is dropped.
     */
    private static void waitASecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void payOrdersOnTheServerAndTheGameGetsTheBillingAnswer() throws Exception {
        host();

        // Before the config is applied there is no pay type: a notice.
        plugin.initSdk(INIT);
        // mActivity being set means init has gone far enough to take a pay call while the privacy
        // dialog is still open.
        idleUntil(() -> AwInSDK.mActivity != null);
        plugin.pay(order("g0", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No payment method is available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Logged out: the player is asked to log in.
        click(awaitDialog("tv_agree"), "tv_agree");
        plugin.pay(order("g1", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("2"), texts(LOGOUT));

        JSONObject user = JSON.parseObject(login());
        // The wait moves this order out of the one-second window of the g1 call.
        waitASecond();
        plugin.pay(order("g2", "0"));
        plugin.pay(order("g3", "1")); // within a second: dropped
        idleUntil(() -> texts(PAY).size() == 1);
        waitASecond();
        // The purchase is canceled, so the game gets 0 instead of an error text.
        SDKOpenPayApi.purchaseResult = SDKOpenPayApi.RESULT_CANCELED;
        plugin.pay(order("g4", "1"));
        idleUntil(() -> texts(PAY).size() == 2);

        // g2 used the default purchase result, whose text is the first answer. g3 got no order and
        // no answer.
        assertEquals(Arrays.asList("Billing service unavailable", "0"), texts(PAY));
        List<Map<String, String>> orders = server.requests("order/unified");
        assertEquals(2, orders.size());
        Map<String, String> inapp = orders.get(0);
        assertEquals("g2", inapp.get("out_trade_no"));
        assertEquals("inapp", inapp.get("order_type"));
        assertEquals("subs", orders.get(1).get("order_type"));
        assertEquals("gems_499", inapp.get("item_id"));
        assertEquals("4.99", inapp.get("amount"));
        // ext holds the role fields in key order, with the role level as a number.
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
        // Example: {a=1, b=2} becomes a=1&b=2, with no leading ampersand.
        signed.forEach((k, v) -> text.append(text.length() == 0 ? "" : "&").append(k).append('=').append(v));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "local-app-key").getBytes("UTF-8"));
        // %032x pads the hex digest to 32 digits and keeps the leading zeros that BigInteger
        // drops.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
    }
}
