package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrono.unitysdk.UnityBridge;
import com.norrono.unitysdk.base.LifecycleNotifyManager;
import com.zalnovio.sdk.util.ResourceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The Unity bridge's part for the tests: the game activity forwards its lifecycle through
 * LifecycleNotifyManager to the plug-in, which has a handle per callback.
 */
final class GameHost {
    static final int INIT = 1, LOGIN = 2, LOGIN_FAIL = 3, LOGOUT = 4, PAY = 5;

    final Application app = RuntimeEnvironment.getApplication();
    final AwInSdkPlugin plugin = new AwInSdkPlugin();
    final Activity activity;

    GameHost() {
        // An installed package is signed; Robolectric's is not unless told.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[]{new Signature("00")};
        // The player allows notifications when the system asks.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        plugin.initialize();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LifecycleNotifyManager.getInstance().onCreate(activity, null);
        LifecycleNotifyManager.getInstance().onStart(activity);
        LifecycleNotifyManager.getInstance().onResume(activity);
        plugin.setLoginFailCallBack(LOGIN_FAIL);
        plugin.setLogoutCallback(LOGOUT);
        plugin.setPayCallback(PAY);
    }

    /** initSdk, then Agree on the privacy dialog once it shows. */
    GameHost startAgreed() {
        plugin.initSdk(INIT);
        click(awaitDialog("tv_agree"), "tv_agree");
        await(() -> !sent(INIT).isEmpty());
        return this;
    }

    /** startLogin, until the login handle has its answer. */
    JSONObject login() {
        int before = sent(LOGIN).size();
        plugin.startLogin(LOGIN);
        await(() -> sent(LOGIN).size() > before);
        return JSON.parseObject(sent(LOGIN).get(before));
    }

    /** What the handle has received, in order. */
    static List<String> sent(int handle) {
        List<String> texts = new ArrayList<>();
        for (Map.Entry<Integer, String> e : new ArrayList<>(UnityBridge.getInstance().sent)) {
            if (e.getKey() == handle) texts.add(e.getValue());
        }
        return texts;
    }

    /** Runs the main looper (its clock going on) until done, letting the network threads work. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The dialog on show that has the view. */
    Dialog awaitDialog(String viewId) {
        int id = ResourceUtil.getId(activity, viewId);
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtil.getId(activity, id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
