/*
 * Shared harness for Robolectric tests that drive the plug-in as a Unity host would. A subclass
 * inherits the @BeforeClass and @AfterClass pair, so one SdkServer runs for its whole test class,
 * and calls init() (host(), then agree()) first. Plug-in, activity and answers are static and
 * shared by the tests of a class. Results come back as texts sent to int handles, read from
 * UnityBridge's sent collection, or as calls on ANSWER, collected in answers; every wait goes
 * through idleUntil, which fails the test when its limit passes.
 */
package localserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Looper;

import com.norrono.unitysdk.UnityBridge;
import com.norrono.unitysdk.base.LifecycleNotifyManager;
import com.norrono.unitysdk.plugins.AwInSdkPlugin;
import com.q1.sdk.login.platform.twitter.TwitterLoginProvider;
import com.q1.sdk.report.ReportApi;
import com.zalnovio.sdk.util.ResourceUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.zalnovio.sdk.callback.ExchangeGamePropCallback;
import com.zalnovio.sdk.callback.FacebookFriendsCallback;
import com.zalnovio.sdk.callback.GameConfigDataCallback;
import com.zalnovio.sdk.callback.GameIndentListener;
import com.zalnovio.sdk.callback.GameUserDataCallback;
import com.zalnovio.sdk.callback.QuestionnaireCallback;
import com.zalnovio.sdk.callback.SaveGameConfigDataCallback;
import com.zalnovio.sdk.callback.SaveUserGameDataCallback;
import com.zalnovio.sdk.callback.SubsIndentListener;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * Test support: the SDK joined as the Unity bridge joins it, talking to the server stand-in, which
 * runs while the test class (a subclass) does.
 */
public class SdkRun {
    public static final int INIT = 1, LOGIN = 2, LOGIN_FAIL = 3, LOGOUT = 4, PAY = 5;

    /** What the game's callbacks got, "failed: msg" for a failure, in arrival order. */
    public static final List<String> answers = Collections.synchronizedList(new ArrayList<>());
    public static final Answer ANSWER = new Answer();
    public static SdkServer server;
    public static AwInSdkPlugin plugin;
    public static Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // JUnit runs a superclass's static @BeforeClass before the subclass's tests, so the server
        // is up for the whole class and shared by its tests.
        server = SdkServer.start(8040, 8041);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The Unity bridge's part: the plug-in created and initialize()d, the game activity forwarding
     * its lifecycle through LifecycleNotifyManager, the game's callback handles set.
     */
    public static void host() {
        Application app = RuntimeEnvironment.getApplication();
        // An installed package is signed; Robolectric's is not unless told.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[]{new Signature("00")};
        // The player allows notifications when the system asks.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Android creates the manifest's providers at process start, before any activity
        Robolectric.setupContentProvider(TwitterLoginProvider.class, app.getPackageName() + ".twitterprovider");
        plugin = new AwInSdkPlugin();
        plugin.initialize();
        // A plain Activity does not forward its lifecycle, so the manager is told of create, start
        // and resume by hand below, after setup() already ran them; no pause, stop or destroy is
        // ever forwarded.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LifecycleNotifyManager.getInstance().onCreate(activity, null);
        LifecycleNotifyManager.getInstance().onStart(activity);
        LifecycleNotifyManager.getInstance().onResume(activity);
        plugin.setLoginFailCallBack(LOGIN_FAIL);
        plugin.setLogoutCallback(LOGOUT);
        plugin.setPayCallback(PAY);
    }

    /** initSdk, then Agree on the privacy dialog once it shows. */
    public static void agree() {
        plugin.initSdk(INIT);
        click(awaitDialog("tv_agree"), "tv_agree");
        // sent() returns the latest INIT text, so if an earlier INIT answer is already there this
        // returns at once without waiting for a new one.
        idleUntil(() -> sent(INIT) != null);
    }

    /** The host, the SDK initialised and the privacy terms agreed. */
    public static void init() {
        host();
        agree();
    }

    /** Logs in through the plug-in and returns the login JSON Unity gets. */
    public static String login() {
        // Counting first keeps an older login answer from being taken for this one: with two
        // earlier texts, before is 2, so the wait is for a third and index 2 is returned.
        int before = texts(LOGIN).size();
        plugin.startLogin(LOGIN);
        idleUntil(() -> texts(LOGIN).size() > before);
        return texts(LOGIN).get(before);
    }

    /** The dialog on show that has the view. */
    public static Dialog awaitDialog(String viewId) {
        int id = ResourceUtil.getId(activity, viewId);
        // Only the latest dialog is checked, so a matching dialog under a newer one is never found
        // and the wait fails its assertion.
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtil.getId(activity, id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last text sent to the handle, or null. */
    public static String sent(int handle) {
        // Keeps overwriting text, so the last matching entry wins; null if the handle never got
        // one. The == compares the handle with the unboxed Integer key.
        String text = null;
        for (Map.Entry<Integer, String> e : UnityBridge.getInstance().sent) {
            if (e.getKey() == handle) {
                text = e.getValue();
            }
        }
        return text;
    }

    /** Every text sent to the handle, in order. */
    public static List<String> texts(int handle) {
        List<String> texts = new ArrayList<>();
        for (Map.Entry<Integer, String> e : new ArrayList<>(UnityBridge.getInstance().sent)) {
            if (e.getKey() == handle) {
                texts.add(e.getValue());
            }
        }
        return texts;
    }

    /** How many reports of that name the bc SDK got. */
    public static int bcReports(String name) {
        int n = 0;
        for (Map.Entry<String, Object> e : new ArrayList<>(ReportApi.events)) {
            n += e.getKey().equals(name) ? 1 : 0;
        }
        return n;
    }

    /**
     * Runs the action with System.exit stopped where it would end the process (and this JVM);
     * returns the exit statuses asked for.
     */
    public static List<Integer> exitsDuring(Runnable action) {
        List<Integer> exits = new ArrayList<>();
        // On JVMs where the security manager is disallowed, setSecurityManager throws
        // UnsupportedOperationException and the action never runs.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission leaves exit as the only thing blocked, and lets the later
            // setSecurityManager(null) pass its own permission check.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Recording then throwing stops the exit; the exception unwinds the action unless
                // the action catches it, in which case later exits are recorded too.
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException stopped) {
        } finally {
            System.setSecurityManager(null);
        }
        return exits;
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds, 30 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        // At most 300 rounds, each moving the main looper's clock 100 ms ahead and parking 5 ms
        // for network threads: 30 s of looper time and about 1.5 s of real waiting.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            LockSupport.parkNanos(5_000_000);
        }
        assertTrue("condition reached", condition.getAsBoolean());
    }

    /** Runs the call and returns the first answer it brings to {@link #ANSWER}. */
    public static String answer(Runnable call) {
        // As in login(), the size before the call picks out this call's answer; the first entry
        // added after the call starts is returned, whichever callback added it.
        int before = answers.size();
        call.run();
        idleUntil(() -> answers.size() > before);
        return answers.get(before);
    }

    public static final class Answer implements GameConfigDataCallback, SaveGameConfigDataCallback,
            GameUserDataCallback, SaveUserGameDataCallback, ExchangeGamePropCallback, QuestionnaireCallback,
            SubsIndentListener, GameIndentListener, FacebookFriendsCallback {
        public void onSuccess(String json) {
            answers.add(json);
        }

        public void onFailed(String msg) {
            answers.add("failed: " + msg);
        }

        public void onSuccessResult(String data) {
            answers.add(data);
        }

        public void onResult(String json) {
            answers.add(json);
        }

        public void onFail(String msg) {
            answers.add("failed: " + msg);
        }

        public void onResult(int status) {
            answers.add(String.valueOf(status));
        }
    }
}
