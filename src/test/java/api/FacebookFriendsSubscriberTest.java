/*
 * Checks the Facebook friends list end to end. One user binds Facebook and reports a role, then a
 * second Facebook user logs in and must see the first user with that role.
 */
package api;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.login.ChannelLoginHelper;
import app.sdk.report.GameReportStore;
import localserver.SdkRun;

/** The friends list: the other users of the server with Facebook, with their last role report. */
@RunWith(RobolectricTestRunner.class)
public class FacebookFriendsSubscriberTest extends SdkRun {
    @Test
    public void aFacebookUserSeesTheOtherFacebookUsers() {
        init();
        String first = JSON.parseObject(login()).getString("account");
        AwInSDK sdk = AwInSDK.getInstance();
        sdk.setFacebookFriendsCallback(ANSWER);
        // The bind request must carry login_type "2", which the next assertion checks.
        sdk.bindPlatform(1);
        idleUntil(() -> SPUtils.getUserInfo().is_bind_facebook == 1);
        assertEquals("2", server.requests("user-center/v1/user/bind").get(0).get("login_type"));
        // Only the bound user exists so far, so the list is empty.
        assertEquals("[]", answer(sdk::getFacebookFriends));
        GameReportData role = new GameReportData();
        role.reportType = "levelup";
        role.nickName = "Hero";
        role.stage = 5;
        GameReportStore.report(role);
        // Waits until the levelup report reaches the server, because the friends answer carries
        // the last report.
        idleUntil(() -> server.requests("h5/user").stream().anyMatch(r -> "levelup".equals(r.get("eventtype"))));

        // another player, signed in through Facebook
        ChannelLoginHelper.loginWithChannel("2", "friend7:1", "bc");
        // The null check keeps the wait going while the user info is being replaced; the wait ends
        // once the stored account differs from the first.
        idleUntil(() -> !first.equals(SPUtils.getUserInfo() == null ? first : SPUtils.getUserInfo().account));
        JSONObject friend = JSON.parseArray(answer(sdk::getFacebookFriends)).getJSONObject(0);
        assertEquals(first, friend.getString("account"));
        assertEquals("Hero", friend.getString("role_name"));
        assertEquals(5, friend.getIntValue("stage"));
    }
}
