/*
 * Switches the manifest channel type to aw, agrees the terms, and stores a user from a real
 * channelLogin on the local server. It then redeems the same code twice through exchangeGameProp
 * with callback 50. The first answer has status 0 and the second status 1. Both requests reach
 * h5/props_exchange, so the refusal comes from the server.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.sdk.api.ApiServices;
import localserver.SdkRun;

/** Redeem codes on the aw channel: the code goes to the server's h5/props_exchange; a code is taken once. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeGamePropAwTest extends SdkRun {

    @Test
    public void codeIsRedeemedOnceThenRefused() {
        host();
        // The meta-data is changed before agree, so the SDK reads channel aw when it starts.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("AW_SDK_CHANNEL_TYPE", "aw");
        agree();
        // the session an earlier login on this server left
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        params.put("session_id", "player1");
        params.put("login_method", "aw");
        // The sign is the MD5 of the key-sorted parameter string followed by the app key. This is
        // what lets the server accept the login.
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
        SPUtils.saveUserInfo(ApiServices.getUserService().channelLogin(params).blockingFirst().data, 1);

        plugin.exchangeGameProp("CODE,1001,Hero,30,0", 50);
        // Waiting for the first answer before the second call keeps the answers in call order.
        idleUntil(() -> texts(50).size() == 1);
        plugin.exchangeGameProp("CODE,1001,Hero,30,0", 50);
        idleUntil(() -> texts(50).size() == 2);

        assertEquals(0, JSON.parseObject(texts(50).get(0)).getIntValue("status"));
        assertEquals(1, JSON.parseObject(texts(50).get(1)).getIntValue("status"));
        assertEquals(2, server.requests("h5/props_exchange").size());
    }
}
