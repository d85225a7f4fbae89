/*
 * Forwards SDK events to the listeners the game registered on AwInSDK. Every listener call is
 * behind a null check, so an unset listener is skipped without error. reportLogin records the
 * login state before it notifies the game, and both login and logout post their float-ball work to
 * MainLooper. markStartup and setEnabled share the enabled flag: once setEnabled(false) has run,
 * markStartup(true) sends no onAgree until the flag is set back.
 */
package config;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;

import app.sdk.login.LoginManager;

/**
 * Tells the game what happened: login, logout, failed pay, device id and the privacy answer go
 * to the listeners the game set on AwInSDK. A listener that is not set is skipped.
 */
public final class EventTracker {
    /**
     * Cleared when the privacy terms are rejected; the start-up is then not reported as agreed.
     */
    public static volatile boolean enabled = true;

    /**
     * The login is live: the game is told and the float ball is shown (when the config has it).
     *
     * @param isLogin 1 for a new login, 0 for the session stored from an earlier one
     */
    public static void reportLogin(LoginResultBean.DataBean user, int isLogin) {
        LogTool.d("reportLogin isLogin:" + isLogin);
        // Set before the listener runs, so anything the listener triggers already sees the user as
        // logged in.
        LoginManager.isLoggedIn = true;
        if (AwInSDK.loginListener != null) {
            AwInSDK.loginListener.onLoginSuccess(user);
        }
        if (AwInSDK.mActivity != null) {
            // Posted to MainLooper rather than called in place, and skipped when no game activity
            // is stored.
            MainLooper.getInstance().post(() -> FloatBallHelper.get().showFloatBall());
        }
        if (isLogin == 1) {
            // a new session: a float ball page loaded before gets the new token
            FloatBallHelper.get().webViewReLoad();
        }
    }

    /**
     * The user is logged out: the game is told and the float ball and its page are closed.
     *
     * @param type the logout reason, see Constants.LogoutType
     */
    public static void onLogout(LoginResultBean.DataBean user, int type) {
        LogTool.d("onLogout type:" + type);
        if (AwInSDK.loginListener != null) {
            AwInSDK.loginListener.onLogout(type);
        }
        if (AwInSDK.mActivity != null) {
            MainLooper.getInstance().post(() -> FloatBallHelper.get().closeAllFloat());
        }
    }

    public static void reportPayFailed(String orderNum, String sdkOrderId, String payType, String msg) {
        LogTool.d("reportPayFailed order:" + orderNum + " msg:" + msg);
        if (AwInSDK.payListener != null) {
            AwInSDK.payListener.onPayFail(orderNum, sdkOrderId, payType, msg);
        }
    }

    /**
     * A device id is known: the advertising id when there is one, else the OAID (or random id).
     */
    public static void onIdReady() {
        // When Kits.Empty.check reports ADID empty, OAID is sent instead; for example, with both
        // set, ADID wins.
        String deviceId = !Kits.Empty.check(Constants.ADID) ? Constants.ADID : Constants.OAID;
        LogTool.d("onIdReady:" + deviceId);
        if (AwInSDK.deviceIdListener != null) {
            AwInSDK.deviceIdListener.onDeviceId(deviceId);
        }
    }

    /**
     * Reached when start-up goes on with the privacy terms agreed; tells the game it may go on.
     */
    public static void markStartup(boolean agreed) {
        // All three conditions must hold: with agreed true but enabled cleared by
        // setEnabled(false), the game hears nothing.
        if (agreed && enabled && AwInSDK.awPrivacyListener != null) {
            AwInSDK.awPrivacyListener.onAgree();
        }
    }

    /**
     * false when the privacy terms are rejected: the game is told through onReject.
     */
    public static void setEnabled(boolean enabled) {
        // The flag is stored before onReject is sent. setEnabled(true) only sets the flag and
        // tells the game nothing.
        EventTracker.enabled = enabled;
        if (!enabled && AwInSDK.awPrivacyListener != null) {
            AwInSDK.awPrivacyListener.onReject();
        }
    }
}
