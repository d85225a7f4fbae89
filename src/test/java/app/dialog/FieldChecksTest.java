/*
 * Drives the password-change, forgotten-password and alias dialogs with field values that break
 * each check. It asserts the matching toast hint for each value and that no request reached the
 * server. It then fills values at the length bounds and waits until exactly those requests arrive.
 * Every check goes through hint, which fills field pairs, taps a button and drains the main looper
 * before looking at toasts. The change and alias dialogs are reused to the end, so text left in a
 * field by one call carries into later calls.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.SdkRun;

/** Empty, short, long or mismatched fields get their hint and nothing is sent; the bounds pass. */
@RunWith(RobolectricTestRunner.class)
public class FieldChecksTest extends SdkRun {

    /** Fills the fields (id, text ...), taps the button and checks the hint shown (null: none). */
    static void hint(Dialog dialog, String button, String hint, String... fields) {
        // Fields come as id and text pairs, so the index steps by two and the array must hold an
        // even count.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) dialog.findViewById(ResourceUtil.getId(activity, fields[i]))).setText(fields[i + 1]);
        }
        // Toasts are cleared first so that showedToast only sees what this click produced.
        ShadowToast.reset();
        dialog.findViewById(ResourceUtil.getId(activity, button)).performClick();
        // The click handler may post work to the main looper, and idling runs it before the toast
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A null hint skips the check; it is used for inputs that are expected to pass and be
        // sent.
        if (hint != null) {
            assertTrue(hint, ShadowToast.showedToast(ResourceUtil.getString(hint)));
        }
    }

    @Test
    public void fieldsAreCheckedBeforeSending() {
        init();
        LoginResultBean.DataBean user = new LoginResultBean.DataBean();
        user.account = "player1";
        user.token = "T1";
        // Saving a user with a token gives a logged-in state before the dialog opens, without
        // running a login.
        SPUtils.saveUserInfo(user);
        // Eighteen letters is the longest password that passes; adding one letter gives 19, which
        // must be refused.
        String pw18 = "abcdefghijklmnopqr";

        new PasswordChangeDialog().showDialog();
        Dialog change = ShadowDialog.getLatestDialog();
        hint(change, "tv_alter", "aw_hint_input_pw", "et_old_pw", "", "et_new_pw", "abcdef", "et_again_pw", "abcdef");
        // Only the old and new fields are set here, and et_again_pw keeps abcdef from the call
        // above, so the 5-letter new password is what trips the hint.
        hint(change, "tv_alter", "aw_hint_input_pw", "et_old_pw", "abcdef", "et_new_pw", "abcde");
        hint(change, "tv_alter", "aw_hint_input_pw", "et_new_pw", pw18 + "s", "et_again_pw", pw18 + "s");
        // pw18 passes the length check but differs from the repeat, so the mismatch hint is shown
        // instead.
        hint(change, "tv_alter", "aw_pw_disagree_hint", "et_new_pw", pw18, "et_again_pw", "abcdef");
        assertEquals(0, server.requests("User/editPwd").size());

        ForgetPwdDialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog forget = ShadowDialog.getLatestDialog();
        hint(forget, "tv_send", "aw_please_input_phone");
        hint(forget, "tv_alter", "aw_please_input_verify", "et_new_pw", "abcdef", "et_again_pw", "abcdef");
        hint(forget, "tv_alter", "aw_hint_input_pw", "et_verify", "123456", "et_new_pw", "abc");
        hint(forget, "tv_alter", "aw_pw_disagree_hint", "et_new_pw", "abcdefg");
        // Code, length and match are now all satisfied, and only the empty phone is left, so
        // tv_alter checks the phone after the other fields.
        hint(forget, "tv_alter", "aw_please_input_phone", "et_new_pw", "abcdef");
        assertEquals(0, server.requests("User/v20/captcha").size() + server.requests("User/v20/forgetPwd").size());

        new AccountAliasDialog().show();
        Dialog alias = ShadowDialog.getLatestDialog();
        hint(alias, "tv_alter", "aw_please_input_account_alias");
        hint(alias, "tv_alter", "aw_alias_length_hint", "et_account_alias", "abc");
        assertEquals(0, server.requests("User/setAlias").size());

        // the bounds pass and go to the server: 6 and 18 characters, an alias of 4 and of 20
        hint(change, "tv_alter", null, "et_old_pw", "abcdef", "et_again_pw", pw18);
        hint(alias, "tv_alter", null, "et_account_alias", "abcd");
        hint(alias, "tv_alter", null, "et_account_alias", "abcdefghijklmnopqrst");
        // Sending finishes asynchronously, so the test waits for one password change and two alias
        // sets rather than checking at once.
        idleUntil(() -> server.requests("User/editPwd").size() == 1 && server.requests("User/setAlias").size() == 2);
    }
}
