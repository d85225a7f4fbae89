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
    public static final int INIT = 7, LOGIN = 8;

    /** What the game's callbacks got, "failed: msg" for a failure, in arrival order. */
    public static final List<String> answers = Collections.synchronizedList(new ArrayList<>());
    public static final Answer ANSWER = new Answer();
    public static SdkServer server;
    public static AwInSdkPlugin plugin;
    public static Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkServer.start(8040, 8041);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Creates the plug-in, initialises the SDK and agrees to the privacy terms. */
    public static void init() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[]{new Signature("00")};
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new AwInSdkPlugin();
        plugin.initialize();
        LifecycleNotifyManager.getInstance().onCreate(activity, null);
        plugin.initSdk(INIT);
        Dialog[] privacy = new Dialog[1];
        idleUntil(() -> (privacy[0] = ShadowDialog.getLatestDialog()) != null);
        privacy[0].findViewById(ResourceUtil.getId(activity, "tv_agree")).performClick();
        idleUntil(() -> sent(INIT) != null);
    }

    /** Logs in through the plug-in and returns the login JSON Unity gets. */
    public static String login() {
        String before = sent(LOGIN);
        plugin.startLogin(LOGIN);
        idleUntil(() -> sent(LOGIN) != before);
        return sent(LOGIN);
    }

    /** The last text sent to the handle, or null. */
    public static String sent(int handle) {
        String text = null;
        for (Map.Entry<Integer, String> e : UnityBridge.getInstance().sent) {
            if (e.getKey() == handle) {
                text = e.getValue();
            }
        }
        return text;
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds, 30 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            LockSupport.parkNanos(5_000_000);
        }
        assertTrue("condition reached", condition.getAsBoolean());
    }

    /** Runs the call and returns the first answer it brings to {@link #ANSWER}. */
    public static String answer(Runnable call) {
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
