/*
 * Checks what reaches the SDK server around start and login: the socket session frame, the app
 * config, device activation, the push token, and the ad and role reports. It also checks that
 * every answer was taken without a log of a refused code. A second test shows
 * BootstrapReportCallback closing the progress dialog on a network error. role picks the entersvr
 * report for an account out of the h5/user requests.
 */
package app.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.q1.sdk.SDKApi;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.callback.BcInitFlag;
import app.sdk.api.AccountSwitcher;
import app.sdk.api.BootstrapReportCallback;
import app.sdk.net.ErrorInfo;
import localserver.SdkRun;

/** What the SDK tells its server around start and login: socket session, config, reports. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest extends SdkRun {
    @Test
    public void startAndLoginReachTheServerAndItsAnswersAreTaken() {
        init();
        // The account from the login answer ties each of the reports below to this user.
        String account = JSON.parseObject(login()).getString("account");
        AdReportData ad = new AdReportData();
        ad.ad_id = "max_rewarded_scene1";
        ad.action_type = "show";
        // This ad report is sent after login, so it should carry the user as openid.
        AccountSwitcher.report(ad);
        // These requests go out in no fixed order, so one wait covers them all: the role report,
        // the stored config, the ad report, activation and the push notice.
        idleUntil(() -> role(account) != null && SPUtils.getSdkConfig() != null && server.requests("h5/gg").size() == 1
                && server.requests("user-center/v1/device/activate").size() == 1
                && server.requests("user-center/v1/user/firebase/notice").size() == 1);

        // the socket session opened at start
        JSONObject session = JSON.parseObject(new String(server.socketFrames().get(0), StandardCharsets.UTF_8));
        assertEquals("1001", session.getString("app_id"));
        assertEquals("2001", session.getString("channel_id"));
        // the config's event tokens, as the SDK keeps them
        assertEquals("evt_login", BcInitFlag.adjustReportData.get("login"));
        assertEquals("com.zalnovio.sdk", server.requests("app/config").get(0).get("package_name"));
        // the reports, with the user
        assertEquals("0", role(account).get("level"));
        // a player who registered long ago: the role report carries that registration time
        LoginResultBean.DataBean user = SPUtils.getUserInfo();
        // Setting a registration time and calling onLoginSuccess again sends another role report
        // that carries it.
        user.new_game_user_regtime = 1600000000L;
        // Counting first lets the wait and the read below pick only the report this call adds.
        int before = server.requests("h5/user").size();
        LoginManager.onLoginSuccess(user);
        idleUntil(() -> server.requests("h5/user").size() > before);
        // The epoch seconds go out as a plain decimal string.
        assertEquals("1600000000", server.requests("h5/user").get(before).get("regtime"));
        Map<String, String> adReport = server.requests("h5/gg").get(0);
        assertEquals(account, adReport.get("openid"));
        assertEquals("show", JSON.parseObject(adReport.get("data")).getString("action_type"));
        assertEquals("android", server.requests("user-center/v1/device/activate").get(0).get("os"));
        Map<String, String> push = server.requests("user-center/v1/user/firebase/notice").get(0);
        assertEquals(SDKApi.getInstance().getFirebaseToken(), push.get("registration_token"));
        assertEquals(SPUtils.getToken(), push.get("token"));
        // every answer taken: a refused sign or token is logged with its code
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AwSDK")) {
            assertFalse(item.msg, item.msg.contains("code:"));
        }
    }

    @Test
    public void aFailedBootstrapReportStillClosesTheDialog() {
        // Only an activity is set up here; the dialog needs no init or login.
        AwInSDK.mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogUtil.getInstance().show(true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The error path by itself must dismiss the dialog, or it would stay up after a failed
        // bootstrap.
        new BootstrapReportCallback().onError(new ErrorInfo(ErrorInfo.NETWORK_ERROR, "timeout"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The role report entering the server, sent for the account at login. */
    private static Map<String, String> role(String account) {
        // Returns null until the report has arrived, which is what the wait above polls on.
        for (Map<String, String> report : server.requests("h5/user")) {
            if ("entersvr".equals(report.get("eventtype")) && account.equals(report.get("openid"))) {
                return report;
            }
        }
        return null;
    }
}
