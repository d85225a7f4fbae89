/*
 * Runs the plug-in end to end under Robolectric as a game host would: start SdkServer, make the
 * app's package signed and allow notifications, initialize() the plug-in, set up the game
 * activity, then register handles and call initSdk, startLogin and pay in turn. The plug-in is
 * initialised before the activity is set up, so the activity's first lifecycle calls, forwarded
 * through LifecycleNotifyManager, already reach whatever the plug-in registered. After each call,
 * waitFor pumps the main looper until UnityBridge's sent collection has an entry keyed by that
 * call's handle.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.norrono.unitysdk.UnityBridge;
import com.norrono.unitysdk.base.LifecycleNotifyManager;
import com.norrono.unitysdk.plugins.AwInSdkPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import localserver.SdkServer;

/**
 * An example host: it plays the part of a Unity game's bridge (the engine is not rebuilt here) on
 * Robolectric, with the SDK's server stand-in on loopback. The game activity forwards its
 * lifecycle through LifecycleNotifyManager to the plug-in, the game's scripts call the plug-in's
 * methods with callback handles, and UnityBridge.sendMessage prints what each handle receives.
 * Run: mvn -B -ntp test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Callback handles given to the plug-in; an answer is tied to its call only by this key in
     * UnityBridge's sent entries, so the five must stay distinct.
     */
    static final int INIT = 1, LOGIN = 2, LOGIN_FAIL = 3, LOGOUT = 4, PAY = 5;

    /** The engine's activity: each lifecycle call goes to the bridge's observers. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Going up, the manager hears of each step after the framework's own; going down
            // (onPause, onStop, onDestroy) it hears before it, so observers see teardown in the
            // reverse order of setup.
            LifecycleNotifyManager.getInstance().onCreate(this, savedInstanceState);
        }

        @Override
        protected void onStart() {
            super.onStart();
            LifecycleNotifyManager.getInstance().onStart(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            LifecycleNotifyManager.getInstance().onResume(this);
        }

        @Override
        protected void onPause() {
            LifecycleNotifyManager.getInstance().onPause(this);
            super.onPause();
        }

        @Override
        protected void onStop() {
            LifecycleNotifyManager.getInstance().onStop(this);
            super.onStop();
        }

        @Override
        protected void onDestroy() {
            LifecycleNotifyManager.getInstance().onDestroy(this);
            super.onDestroy();
        }
    }

    @Test
    public void run() throws Exception {
        SdkServer server = SdkServer.start(8040, 8041);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The device: an installed (signed) package, notifications allowed by the player.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .signatures = new Signature[]{new Signature("00")};
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

            System.out.println("handles: " + INIT + " init, " + LOGIN + " login, " + LOGIN_FAIL
                    + " login fail, " + LOGOUT + " logout, " + PAY + " pay");
            // The bridge loads the plug-in, then the game activity starts.
            AwInSdkPlugin plugin = new AwInSdkPlugin();
            plugin.initialize();
            ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();

            // The game's scripts.
            plugin.setLoginFailCallBack(LOGIN_FAIL);
            plugin.setLogoutCallback(LOGOUT);
            plugin.setPayCallback(PAY);
            // The failure, logout and pay handles are set above before initSdk, so an answer sent
            // while initialising already has its handle.
            plugin.initSdk(INIT);
            // The player agrees to the privacy terms of the first start.
            Dialog privacy = waitFor(() -> ShadowDialog.getLatestDialog(), "the privacy dialog");
            // getIdentifier gives 0 for a name it does not find, so a renamed view makes this line
            // fail rather than quietly skip the agreement.
            privacy.findViewById(app.getResources().getIdentifier("tv_agree", "id", app.getPackageName())).performClick();
            waitFor(() -> received(INIT), "the init answer");

            plugin.startLogin(LOGIN);
            waitFor(() -> received(LOGIN), "the login answer");

            plugin.pay("{\"orderNum\":\"game-order-1\",\"price\":0.99,\"name\":\"100 gems\",\"goodsId\":\"gems_100\","
                    + "\"payType\":\"0\",\"notifyUrl\":\"http://127.0.0.1:8040/game/notify\","
                    + "\"serverId\":\"1\",\"roleId\":\"role-1\",\"roleLevel\":10}");
            // Only the arrival of a PAY entry is checked, not its text, so a failure answer passes
            // too.
            waitFor(() -> received(PAY), "the pay answer (the billing stand-in answers unpaid)");

            game.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the first sent entry whose key equals the handle, or null; toArray takes a snapshot
     * to loop over, and equals on the boxed int matches only an Integer key.
     */
    private static Object received(int handle) {
        for (Object entry : UnityBridge.getInstance().sent.toArray()) {
            if (((java.util.Map.Entry<?, ?>) entry).getKey().equals(handle)) return entry;
        }
        return null;
    }

    /** Runs the game's main looper until what is awaited is there. */
    private static <T> T waitFor(java.util.function.Supplier<T> what, String name) throws InterruptedException {
        // Up to 300 rounds, each moving the main looper's clock 50 ms ahead and sleeping 10 ms of
        // real time for other threads: 15 s of looper time and at least 3 s of wall time before
        // the AssertionError.
        for (int i = 0; i < 300; i++) {
            T found = what.get();
            if (found != null) return found;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        throw new AssertionError("no " + name);
    }
}
