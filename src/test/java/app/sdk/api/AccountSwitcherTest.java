/*
 * Uses a logged-in user to store and read back game config values and user game data through
 * AwInSDK. It then redeems one code twice through AccountSwitcher, logs out and replays the old
 * token. Each call's result reaches the ANSWER callback, which answer waits for and returns. All
 * steps share the logged-in user and token, so the logout must come last.
 */
package app.sdk.api;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.ReportBodyBean;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.SdkRun;

/** Game config and user data kept on the server per user, the aw redeem code, a dead token. */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitcherTest extends SdkRun {
    @Test
    public void storedDataComesBackForTheUserAndADeadTokenIsRefused() {
        init();
        login();
        AwInSDK sdk = AwInSDK.getInstance();
        // An unset key reads back as an empty JSON string, not as an error.
        assertEquals("\"\"", answer(() -> sdk.getGameConfigData("hp", ANSWER)));
        assertEquals("\"30\"", answer(() -> sdk.saveGameConfigData("hp", "30", ANSWER)));
        assertEquals("\"30\"", answer(() -> sdk.getGameConfigData("hp", ANSWER)));
        // Keys are kept apart: hp holds 30 while mp is still empty.
        assertEquals("\"\"", answer(() -> sdk.getGameConfigData("mp", ANSWER)));
        // quotes and backslashes are kept as they are
        String motto = "say \"hi\" \\o/";
        assertEquals(JSON.toJSONString(motto), answer(() -> sdk.saveGameConfigData("the \"motto\"", motto, ANSWER)));
        assertEquals(JSON.toJSONString(motto), answer(() -> sdk.getGameConfigData("the \"motto\"", ANSWER)));
        assertEquals("\"stage 3\"", answer(() -> sdk.saveUserGameData("stage 3", ANSWER)));
        assertEquals("\"stage 3\"", answer(() -> sdk.getUserGameData(ANSWER)));
        // The stored-data calls carry the current token, as the server received it.
        assertEquals(SPUtils.getToken(), server.requests("h5/user_info/have").get(0).get("token"));

        // a code is taken once per user (the aw request type 10090)
        AwInSDK.exchangeGamePropCallback = ANSWER;
        ReportBodyBean redeem = new ReportBodyBean();
        redeem.data = "GIFT1";
        String json = FastJsonUtils.toJson(redeem);
        // The first redeem answers status 0, and sending the same code again for the same user
        // answers 1.
        assertEquals(0, JSON.parseObject(answer(() -> AccountSwitcher.sendRequest(10090, json))).getIntValue("status"));
        assertEquals(1, JSON.parseObject(answer(() -> AccountSwitcher.sendRequest(10090, json))).getIntValue("status"));

        // the game logs out; a request still carrying the old token is refused
        String token = SPUtils.getToken();
        AccountSwitcher.sendAction(3);
        idleUntil(() -> server.requests("user-center/v1/user/logout").size() == 1);
        // Writing the old token back makes the next call carry a token the server has already
        // dropped.
        SPUtils.save(SPUtils.KEY_TOKEN, token);
        assertEquals("failed: token invalid, please log in again", answer(() -> sdk.getUserGameData(ANSWER)));
    }
}
