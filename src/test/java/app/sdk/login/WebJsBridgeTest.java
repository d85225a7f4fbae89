/*
 * Opens the float ball web page after login and calls each method of the awsdk JavaScript
 * interface from a separate thread. It then checks each call's effect: a dialog, a toast, a stored
 * event, a started intent, the ball's visibility, or changed stored user data. page runs one call
 * and drains the main looper. shown checks which dialog was built, openPage fetches the bridge
 * from the page's WebView, and started pops the next intent the activity started. All calls share
 * one logged-in session, and loginFailure comes last because it clears the token.
 */
package app.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import localserver.SdkRun;

/** The float ball page's calls into the SDK (window.awsdk.*), made on the page's own thread. */
@RunWith(RobolectricTestRunner.class)
public class WebJsBridgeTest extends SdkRun {

    /** Runs the page's call on another thread, then lets the main looper work (0.6 s). */
    static void page(Runnable call) throws InterruptedException {
        // A separate thread makes each bridge call arrive off the main thread, so any work it
        // posts back to the main looper is exercised.
        Thread thread = new Thread(call, "JavaBridge");
        thread.start();
        // Joining first makes sure the call has posted its work before the looper runs it.
        thread.join();
        // Running the looper for 600 ms also lets delayed posts fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The dialog now shown, checked to be built from the layout holding the view id. */
    static Dialog shown(String viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The view id shows which layout the dialog came from, since every dialog has the same
        // Dialog type.
        assertTrue(viewId, dialog.isShowing() && dialog.findViewById(ResourceUtil.getId(activity, viewId)) != null);
        return dialog;
    }

    static WebJsBridge openPage() {
        FloatBallHelper.get().showWebDialog(FloatBallHelper.FLOAT_URL, true);
        WebView web = shown("web_game_view").findViewById(ResourceUtil.getId(activity, "web_game_view"));
        // The bridge is the object that the page's WebView registered under the name awsdk.
        return (WebJsBridge) shadowOf(web).getJavascriptInterface("awsdk");
    }

    static Intent started() {
        // Each call pops one intent, so each check sees only the latest start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachPageCallDoesItsPart() throws Exception {
        init();
        login();
        WebJsBridge awsdk = openPage();
        Dialog pageDialog = ShadowDialog.getLatestDialog();

        String[][] dialogs = {{"changeLogin", "switch_iv_logo"}, {"changePassword", "et_old_pw"},
                {"setAccountAlias", "et_account_alias"}, {"showHintMsg", "tv_copy"}};
        for (String[] call : dialogs) {
            page(() -> {
                try {
                    // These methods take no arguments and are looked up by name, so one loop
                    // covers all four.
                    WebJsBridge.class.getMethod(call[0]).invoke(awsdk);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
            // Dismissing the dialog keeps the next call's dialog the latest one.
            shown(call[1]).dismiss();
        }

        page(() -> awsdk.toast("Saved"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        page(() -> awsdk.reportEvent("{\"event\":\"h5_gift_open\"}"));
        // The event JSON is stored under this shared-preferences key and is checked by its name.
        assertTrue(SPUtils.getValue("aw_sdk_sp_user_event_v3").contains("h5_gift_open"));

        page(() -> awsdk.openBrowser("https://example.com/news"));
        assertEquals("https://example.com/news", started().getDataString());
        page(() -> awsdk.sendEmail("help@example.com"));
        assertEquals("help@example.com", started().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        page(() -> awsdk.startTel("12345"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());
        // an installed app is started; one not installed opens its page in the browser
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        pm.installPackage(other);
        ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        page(() -> awsdk.startApplication("com.example.other", "https://example.com/other"));
        assertEquals(main, started().getComponent());
        // For a package that is not installed, the given URL is opened instead.
        page(() -> awsdk.startApplication("com.example.absent", "https://example.com/absent"));
        assertEquals("https://example.com/absent", started().getDataString());

        // the page hides the ball: closing the page leaves it hidden until the page shows it again
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The ball is taken to be the last child of the decor view.
        View ball = decor.getChildAt(decor.getChildCount() - 1);
        page(awsdk::closeFloatBall);
        // Closing the page dialog does not bring the hidden ball back.
        pageDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ball.getVisibility());
        openPage();
        page(awsdk::showFloatBall);
        // After showFloatBall, closing the page leaves the ball visible.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ball.getVisibility());

        LoginResultBean.DataBean user = SPUtils.getUserInfo();
        // Both bindings are set first, so the test can see that the unbind clears only one of
        // them.
        user.is_bind_facebook = 1;
        user.is_bind_google = 1;
        SPUtils.saveUserInfo(user);
        page(() -> awsdk.syncPassWord("newPass1"));
        // Platform 2 clears the google binding and leaves facebook bound.
        page(() -> awsdk.unbindPlatform(2));
        user = SPUtils.getUserInfo();
        assertEquals("newPass1", user.pwd);
        assertEquals(1, user.is_bind_facebook);
        assertEquals(0, user.is_bind_google);

        page(awsdk::loginFailure);
        assertEquals(ResourceUtil.getString("aw_login_lose"), ShadowToast.getTextOfLatestToast());
        // loginFailure leaves an empty stored token and hides the ball.
        assertEquals("", SPUtils.getToken());
        assertEquals(View.GONE, ball.getVisibility());
    }
}
