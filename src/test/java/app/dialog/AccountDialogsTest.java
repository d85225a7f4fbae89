/*
 * Drives the account dialogs of a logged-in player against the server: password change, password
 * reset by SMS code, alias, copy of account info, tip, agreement link and config retry. Each step
 * fills fields through their resource ids, taps a button, then waits for the matching toast or
 * dialog state. Later steps use the state of earlier ones: the reset code comes from the SDK's own
 * captcha request.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import localserver.SdkRun;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The account dialogs of a logged-in player, against the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest extends SdkRun {

    static TextView view(Dialog dialog, String id) {
        // Views are found by resource name through ResourceUtil, so the names must exist in the
        // SDK's layouts.
        return dialog.findViewById(ResourceUtil.getId(activity, id));
    }

    /** Types the texts into the fields (id, text, id, text ...), then taps the button. */
    static void submit(Dialog dialog, String button, String... fields) {
        // Fields come in pairs, so an odd count would throw on fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            view(dialog, fields[i]).setText(fields[i + 1]);
        }
        view(dialog, button).performClick();
    }

    static void toastIs(String name) {
        // Waits on the text of the latest toast, so an older toast with the same text also
        // satisfies the wait.
        idleUntil(() -> ResourceUtil.getString(name).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the player gets by SMS: the server answers the SDK's request again with a fresh one. */
    static String smsCode() throws Exception {
        HttpUrl.Builder url = HttpUrl.get("http://127.0.0.1:8040/User/v20/captcha").newBuilder();
        for (Map.Entry<String, String> e : server.requests("User/v20/captcha").get(0).entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        String body = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute().body().string();
        return JSON.parseObject(body).getJSONObject("data").getString("content");
    }

    @Test
    public void dialogsChangeTheAccountOnTheServer() throws Exception {
        init();
        login();

        new PasswordChangeDialog().showDialog();
        Dialog change = ShadowDialog.getLatestDialog();
        // The old password is the one stored at login; both new fields must match.
        submit(change, "tv_alter", "et_old_pw", SPUtils.getUserInfo().new_user_pwd,
                "et_new_pw", "newPass1", "et_again_pw", "newPass1");
        toastIs("aw_alter_pw_success");
        assertFalse(change.isShowing());
        // The server receives the MD5 of the new password, not the text.
        assertEquals(MD5Util.md5Encode("newPass1"), server.requests("User/editPwd").get(0).get("new_pwd"));

        // forgotten password: a code to the phone, its button counts down 60 s
        ForgetPwdDialog.show();
        // Runs the posted show, so the dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog forget = ShadowDialog.getLatestDialog();
        TextView send = view(forget, "tv_send");
        submit(forget, "tv_send", "et_phone", "5550100");
        toastIs("aw_verify_is_send");
        assertFalse(send.isEnabled());
        // The countdown text lies between "0s" and "69s", for example "59s".
        assertTrue(send.getText().toString().matches("[1-6]?[0-9]s"));
        // After 60 s on the main looper, the button is enabled again and shows its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals(ResourceUtil.getString("aw_send_code"), send.getText().toString());
        submit(forget, "tv_alter", "et_verify", "000000", "et_new_pw", "resetPw1", "et_again_pw", "resetPw1");
        // A wrong code keeps the dialog open.
        idleUntil(() -> "verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forget.isShowing());
        // Only the code is typed; the new-password fields keep their text from the step before.
        submit(forget, "tv_alter", "et_verify", smsCode());
        toastIs("aw_alter_pw_success");
        assertFalse(forget.isShowing());
        // Index 1, because the first forgetPwd request was the one with the wrong code.
        assertEquals(MD5Util.md5Encode("resetPw1"), server.requests("User/v20/forgetPwd").get(1).get("new_pwd"));

        new AccountAliasDialog().show();
        submit(ShadowDialog.getLatestDialog(), "tv_alter", "et_account_alias", "Hero1");
        toastIs("aw_account_alias_set_success");
        assertEquals("Hero1", server.requests("User/setAlias").get(0).get("alias"));
        // The alias is also stored locally as show_account.
        assertEquals("Hero1", SPUtils.getUserInfo().show_account);

        new HintMsgDialog().show();
        view(ShadowDialog.getLatestDialog(), "tv_copy").performClick();
        toastIs("aw_clipboard_is_copy");
        String copied = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must hold the account and "2001".
        assertTrue(copied, copied.contains(SPUtils.getUserInfo().account) && copied.contains("2001"));

        TipDialog.show("Notice", "Servers are busy");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Servers are busy", view(ShadowDialog.getLatestDialog(), "error_tip").getText().toString());

        // the first-start dialog's link opens the agreement page
        FirstStartDialog.showFirstStart(activity, SPUtils.getSdkConfig());
        shadowOf(Looper.getMainLooper()).idle();
        view(ShadowDialog.getLatestDialog(), "tv_user_agreement").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        WebView page = agreement.findViewById(ResourceUtil.getId(activity, "webView"));
        // The link loads the agreement page for the player's language.
        assertEquals("http://127.0.0.1:8040/page/reg/en_US", shadowOf(page).getLastLoadedUrl());
        assertEquals(ResourceUtil.getString("aw_user_agreement"), view(agreement, "tv_name").getText().toString());
        agreement.findViewById(ResourceUtil.getId(activity, "iv_close")).performClick();
        assertFalse(agreement.isShowing());

        // config retry fetches app/config again and closes once it is in
        RegainSdkConfigDialog.show("Config could not be loaded");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog regain = ShadowDialog.getLatestDialog();
        // Counted before the tap, so exactly one new config request is expected.
        int fetched = server.requests("app/config").size();
        view(regain, "tv_regain").performClick();
        idleUntil(() -> !regain.isShowing());
        // The dialog closes only after the config request, and this count confirms it was one more
        // fetch.
        assertEquals(fetched + 1, server.requests("app/config").size());
    }
}
