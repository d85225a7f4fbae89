/*
 * Fills the billing product table before init, then queries local in-app prices for gems and vip
 * through the plug-in with callback 40. It also queries subscription prices for vip directly
 * through AwInSDK. An id gets price, currency and micros only when a product of the queried type
 * exists; otherwise it gets just productId and type.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.q1.sdk.open.SDKOpenPayApi;
import com.zalnovio.sdk.AwInSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.SdkRun;

/** Local prices of the requested products, from the bc billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PriceQueryTest {

    @Test
    public void eachRequestedIdGetsItsStorePriceOrOnlyItsId() {
        // The second argument is the product type. Type 1 answers an inapp query and type 2 a subs
        // query, as the results below show.
        SDKOpenPayApi.products.put("gems", new SDKOpenPayApi.SkuDetails("gems", 1, "$0.99", "USD", 990000));
        SDKOpenPayApi.products.put("vip", new SDKOpenPayApi.SkuDetails("vip", 2, "$4.99", "USD", 4990000));
        SdkRun.init();

        SdkRun.plugin.setQueryLocalPriceInappCB(40);
        SdkRun.plugin.queryLocalPriceInapp("gems,vip");
        SdkRun.idleUntil(() -> SdkRun.sent(40) != null);
        // Comparing parsed arrays ignores key order within each object but keeps the order of the
        // ids.
        assertEquals(JSON.parseArray("[{\"productId\":\"gems\",\"type\":\"inapp\",\"price\":\"$0.99\",\"currency\":\"USD\","
                + "\"priceAmountMicros\":990000},{\"productId\":\"vip\",\"type\":\"inapp\"}]"),
                JSON.parseArray(SdkRun.texts(40).get(0)));

        List<String> subs = new ArrayList<>();
        AwInSDK.getInstance().queryLocalPriceSubs(Collections.singletonList("vip"), subs::add);
        SdkRun.idleUntil(() -> !subs.isEmpty());
        assertEquals(JSON.parseArray("[{\"productId\":\"vip\",\"type\":\"subs\",\"price\":\"$4.99\",\"currency\":\"USD\","
                + "\"priceAmountMicros\":4990000}]"), JSON.parseArray(subs.get(0)));
    }
}
