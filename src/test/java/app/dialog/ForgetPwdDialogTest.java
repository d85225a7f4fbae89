/*
 * Runs the account dialogs end to end after a real login. The password is changed through
 * PasswordChangeDialog, then reset through ForgetPwdDialog with a verification code. An alias is
 * then set and seen in the next login's answer. changePassword, latestDialog and type wrap the
 * view work. Each step relies on the password left by the step before, so the order of the steps
 * matters.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.q1.sdk.SDKLoginApi;
import com.zalnovio.sdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.sdk.api.ApiServices;
import localserver.SdkRun;

/** The account dialogs against the server stand-in: password change, forgotten password, alias. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdDialogTest extends SdkRun {
    @Test
    public void thePasswordAndAliasAreChangedOnTheServer() {
        init();
        // The login answer carries the generated password under new_user_pwd; it serves as the old
        // password for the first change.
        String password = JSON.parseObject(login()).getString("new_user_pwd");
        String changed = ResourceUtil.getString("aw_alter_pw_success");
        // A wrong old password comes back as the server's message in a toast, and the password is
        // left as it was.
        assertEquals("old password is wrong", changePassword("wrong-one", "secret77"));
        assertEquals(changed, changePassword(password, "secret77"));

        ForgetPwdDialog.show();
        Dialog forget = latestDialog();
        type(forget, "et_phone", "5550100");
        click(forget, "tv_send");
        idleUntil(() -> server.requests("User/v20/captcha").size() == 1);
        // no SMS here: the code comes back in the answer (asked again with the dialog's own request)
        String code = ApiServices.getUserService().sendVerifyCodeFindPwd(
                new HashMap<>(server.requests("User/v20/captcha").get(0))).blockingFirst().data.content;
        type(forget, "et_verify", code);
        type(forget, "et_new_pw", "secret88");
        type(forget, "et_again_pw", "secret88");
        click(forget, "tv_alter");
        // The reset is taken as done once the dialog has closed.
        idleUntil(() -> !forget.isShowing());
        // secret77 no longer works and secret88 does, which shows the reset replaced the earlier
        // changed password.
        assertEquals("old password is wrong", changePassword("secret77", "secret99"));
        assertEquals(changed, changePassword("secret88", "secret99"));

        new AccountAliasDialog().show();
        Dialog alias = latestDialog();
        type(alias, "et_account_alias", "Hero77");
        click(alias, "tv_alter");
        idleUntil(() -> server.requests("User/setAlias").size() == 1);
        // A second login is needed because the alias is read back from a login answer, under
        // show_account.
        SDKLoginApi.getInstance().autoLogin();
        idleUntil(() -> server.requests("user-center/v1/user/login").size() == 2);
        // The login answer is polled because it may be stored after the request count has already
        // risen.
        idleUntil(() -> "Hero77".equals(JSON.parseObject(sent(LOGIN)).getString("show_account")));
    }

    /** The password dialog filled in and sent: the toast it ends with. */
    private static String changePassword(String old, String password) {
        new PasswordChangeDialog().showDialog();
        Dialog dialog = latestDialog();
        type(dialog, "et_old_pw", old);
        type(dialog, "et_new_pw", password);
        type(dialog, "et_again_pw", password);
        // Clearing toasts makes the wait below end on this click's toast rather than an earlier
        // one.
        ShadowToast.reset();
        click(dialog, "tv_alter");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dialog latestDialog() {
        // Showing can be deferred to the main looper, so the test waits until the latest dialog is
        // showing, not only created.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, String id, String text) {
        ((TextView) dialog.findViewById(ResourceUtil.getId(activity, id))).setText(text);
    }
}
