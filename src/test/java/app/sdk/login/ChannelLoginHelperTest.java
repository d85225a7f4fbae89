/*
 * Logs in through the bc sign-in twice and checks how the SDK server sees it. The first login
 * creates an account tied to the bc session's account. The second returns the same account with a
 * fresh token, and its request carries the old token. logout builds a signed logout request by
 * hand, so any token, replaced or current, can be sent.
 */
package app.sdk.login;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.q1.sdk.SDKLoginApi;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.sdk.api.ApiServices;
import localserver.SdkRun;

/** The bc sign-in logged in to the SDK server: one account per bc account, a new token each time. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoginHelperTest extends SdkRun {
    @Test
    public void firstSightMakesAnAccountThatTheNextSignInGetsBack() {
        init();
        JSONObject first = JSON.parseObject(login());
        Map<String, String> request = server.requests("user-center/v1/user/login").get(0);
        assertEquals("bc", request.get("login_method"));
        assertEquals(1, first.getIntValue("new_user"));
        // The part of the session id before the first colon is the bc account that the server
        // records.
        assertEquals(request.get("session_id").split(":")[0], first.getString("bcAccount"));
        assertEquals(first.getString("token"), SPUtils.getToken());

        // the bc sign-in again (a switch: the stored token goes along)
        SDKLoginApi.getInstance().autoLogin();
        // Both conditions are needed, because the request count can rise before the new token is
        // stored.
        idleUntil(() -> server.requests("user-center/v1/user/login").size() == 2
                && !first.getString("token").equals(SPUtils.getToken()));
        assertEquals(first.getString("token"), server.requests("user-center/v1/user/login").get(1).get("token"));
        assertEquals(first.getString("account"), SPUtils.getUserInfo().account);
        // new_user drops to 0 because the account already existed.
        assertEquals(0, SPUtils.getUserInfo().new_user);

        // the replaced token is refused, the new one taken
        assertEquals(401, logout(first.getString("token")));
        assertEquals(200, logout(SPUtils.getToken()));
        assertEquals(401, logout(SPUtils.getToken()));
    }

    /** The SDK's logout request (AccountSwitcher.sendAction) with this token: the server's code. */
    private static int logout(String token) {
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        params.put("token", token);
        // The sign is the MD5 of the key-sorted params joined into one string with the app key
        // appended; it is put in last so it is not part of its own input.
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
        return ApiServices.getUserService().logout(params).blockingFirst().code;
    }
}
