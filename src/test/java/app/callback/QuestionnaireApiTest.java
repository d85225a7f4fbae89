/*
 * Redeems one gift code twice and fetches a questionnaire, checking both the answers and the
 * requests the server received.
 */
package app.callback;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import localserver.SdkRun;

/** The bc redeem and questionnaire URLs of the shipped settings, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireApiTest extends SdkRun {
    @Test
    public void aCodeIsRedeemedOnceAndTheQuestionnaireIsTheRoles() {
        init();
        login();
        String bcAccount = SPUtils.getUserInfo().bcAccount;
        // 21 tags the answer, so sent(21) can find it.
        plugin.exchangeGameProp("GIFT1,1001,Hero,30,0", 21);
        idleUntil(() -> sent(21) != null);
        JSONObject first = JSON.parseObject(sent(21));
        // The first redemption answers status 0 and names the gift.
        assertEquals(0, first.getIntValue("status"));
        assertEquals("GIFT1", first.getJSONArray("goodsInfo").getJSONObject(0).getString("name"));
        Map<String, String> request = server.requests("bc/redeem/GIFT1").get(0);
        assertEquals(bcAccount, request.get("userId"));
        assertEquals("Hero", request.get("actorName"));
        plugin.exchangeGameProp("GIFT1,1001,Hero,30,0", 22);
        idleUntil(() -> sent(22) != null);
        // Redeeming the same code again answers status 1.
        assertEquals(1, JSON.parseObject(sent(22)).getIntValue("status"));

        JSONObject answer = JSON.parseObject(answer(() -> AwInSDK.getInstance().getQuestionnaireData("r7", 4.99, ANSWER)));
        assertEquals(200, answer.getIntValue("code"));
        JSONObject questionnaire = answer.getJSONArray("result").getJSONObject(0);
        assertEquals("r7", questionnaire.getString("roles"));
        assertEquals("2", questionnaire.getString("worlds"));
        // The amount reaches the server as the text "4.99".
        assertEquals("4.99", server.requests("bc/questionnaire").get(0).get("recharge"));
        // Both requests identify the user by bcAccount rather than by account.
        assertEquals(bcAccount, server.requests("bc/questionnaire").get(0).get("uuid"));
    }
}
