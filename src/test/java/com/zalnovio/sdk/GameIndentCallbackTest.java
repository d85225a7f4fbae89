/*
 * Follows an order from pay to its status query. After login, pay sends an order/unified request
 * and saves the PayData under the order number returned, BcInitFlag.currentOrderNo.
 * queryGameIndent answers "2" until the payment notification is posted for that number, then "1".
 * A subscription query first fails with the server's message. After a pay with payType "1", it
 * returns a JSON array whose first item has subs_status "0". answer with ANSWER yields the
 * listener's result as the string compared here.
 */
package com.zalnovio.sdk;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import app.callback.BcInitFlag;
import app.sdk.api.ApiServices;
import localserver.SdkRun;

/** Orders made on the server stand-in by pay, and their status as the game asks for it. */
@RunWith(RobolectricTestRunner.class)
public class GameIndentCallbackTest extends SdkRun {
    @Test
    public void anOrderIsUnpaidUntilTheStoreTellsTheServer() {
        init();
        login();
        plugin.setPayCallback(31);
        plugin.pay("{\"orderNum\":\"G1\",\"price\":4.99,\"name\":\"Gems\",\"goodsId\":\"gems_1\",\"payType\":\"0\","
                + "\"serverId\":\"12\",\"roleId\":\"r1\",\"roleLevel\":3,\"notifyUrl\":\"http://127.0.0.1:9/n\"}");
        // sent(31) becomes non-null once the pay callback registered under 31 has fired.
        idleUntil(() -> sent(31) != null);
        Map<String, String> order = server.requests("order/unified").get(0);
        assertEquals("gems_1", order.get("item_id"));
        // The price 4.99 from the pay JSON reaches the server as the string "4.99".
        assertEquals("4.99", order.get("amount"));
        // the order the SDK got back, saved under the server's order number
        String orderNo = BcInitFlag.currentOrderNo;
        assertEquals("G1", FastJsonUtils.toObj(SPUtils.getValue(orderNo), PayData.class).orderNum);

        assertEquals("2", answer(() -> AwInSDK.getInstance().queryGameIndent("G1", ANSWER)));
        // The store notification is posted directly through the game service with only order_no; a
        // 200 code is needed before the status can change.
        assertEquals(200, ApiServices.getGameService().googlePayNotifyServer(
                Collections.singletonMap("order_no", orderNo)).blockingFirst().code);
        assertEquals("1", answer(() -> AwInSDK.getInstance().queryGameIndent("G1", ANSWER)));

        assertEquals("failed: 没有订阅信息", answer(() -> AwInSDK.getInstance().querySubsIndent(ANSWER)));
        plugin.pay("{\"orderNum\":\"G2\",\"price\":9.99,\"name\":\"VIP\",\"goodsId\":\"vip_month\",\"payType\":\"1\","
                + "\"serverId\":\"12\",\"roleId\":\"r1\",\"roleLevel\":3,\"notifyUrl\":\"http://127.0.0.1:9/n\"}");
        // The pay callback already fired for G1, so the second pay is awaited by counting order
        // requests instead.
        idleUntil(() -> server.requests("order/unified").size() == 2);
        JSONObject subs = JSON.parseArray(answer(() -> AwInSDK.getInstance().querySubsIndent(ANSWER))).getJSONObject(0);
        assertEquals("vip_month", subs.getString("item_id"));
        assertEquals("0", subs.getString("subs_status"));
    }
}
