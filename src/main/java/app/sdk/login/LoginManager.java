/*
 * Holds the global login state and drives both logout and login completion. isSdkReady is set once
 * SdkInitializer applies a config, and it gates handleLogout and autoLogin. handleLogout clears
 * the stored user, then posts handleLoginType to the main looper; that step closes dialogs and, on
 * the "bc" channel, may start a Google, Facebook or Twitter login. onLoginSuccess records the
 * bound platforms, saves the user, sets isLoggedIn and reports the login. It then fetches the SDK
 * config through a lazily built API, and SdkConfigCallback stores the result.
 */
package app.sdk.login;

import android.app.Activity;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.q1.sdk.SDKLoginApi;
import com.q1.sdk.common.constants.PlatformConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.DialogRegistry;
import app.sdk.api.ApiServices;
import app.sdk.net.RxSchedulers;
import app.sdk.report.GameReportStore;
import config.ChannelConfig;
import config.EventTracker;

public final class LoginManager {

    /**
     * True from onLoginSuccess until the next handleLogout that passes the readiness check.
     */
    public static volatile boolean isLoggedIn;
    public static volatile boolean isSdkReady;
    /**
     * Set when autoLogin is called before the SDK is ready; nothing in this class reads or clears
     * it.
     */
    public static volatile boolean autoLoginPending;

    public static void logoutToLoginScreen() {
        handleLogout(Constants.LogoutType.NEED_RELOGIN, true);
    }

    /**
     * Returns true when no token is stored, meaning the user is not logged in. In that case a
     * toast has already been shown and the logout to the login screen started, so callers must
     * stop when it returns true.
     */
    public static boolean checkLoginOrPrompt() {
        if (Kits.Empty.check(SPUtils.getToken())) {
            ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
            logoutToLoginScreen();
            return true;
        }
        return false;
    }

    /**
     * Once ready, only the "bc" channel starts an SDK auto login and records the app_bc_login
     * event; other channels do nothing.
     */
    public static void autoLogin() {
        if (isSdkReady) {
            if (ChannelConfig.channel.equals("bc")) {
                SDKLoginApi.getInstance().autoLogin();
                SPUtils.saveEventData("app_bc_login");
                return;
            }
            return;
        }
        // SDK not ready yet: remember the request
        autoLoginPending = true;
    }

    /**
     * Does nothing before the SDK is ready, so an early logout keeps the stored session. The flag
     * and stored data are cleared at once, but the UI step is posted to the main looper and runs
     * after the caller returns.
     */
    public static void handleLogout(int type, boolean refresh) {
        if (!isSdkReady) {
            LogTool.e("sdk not is ready!");
            return;
        }
        LogTool.d("handleLogout");
        isLoggedIn = false;
        SPUtils.logOut();
        EventTracker.onLogout(null, type);
        MainLooper.getInstance().post(() -> handleLoginType(type, refresh));
    }

    /**
     * Relogin, delete-account and switch-account types only close dialogs. The three platform
     * switch types also start that platform's login, but only on the "bc" channel. Any other type
     * just dismisses dialogs.
     */
    public static void handleLoginType(int type, boolean refresh) {
        DialogRegistry.dismissAll();
        Activity activity = AwInSDK.mActivity;
        if (type == Constants.LogoutType.NEED_RELOGIN || type == Constants.LogoutType.DELETE_ACCOUNT || type == Constants.LogoutType.SWITCH_ACCOUNT) {
            if (refresh) {
                ContextUtil.isDestroy(activity);
                return;
            }
            return;
        }
        if (type == Constants.LogoutType.SWITCH_GOOGLE) {
            if (ChannelConfig.channel.equals("bc")) {
                SDKLoginApi.getInstance().googleLogin();
                return;
            }
            return;
        }
        if (type == Constants.LogoutType.SWITCH_FB) {
            if (ChannelConfig.channel.equals("bc")) {
                SDKLoginApi.getInstance().facebookLogin();
                return;
            }
            return;
        }
        if (type == Constants.LogoutType.SWITCH_TWITTER) {
            if (ChannelConfig.channel.equals("bc")) {
                SDKLoginApi.getInstance().twitterLogin();
            }
        }
    }

    public static void onLoginSuccess(LoginResultBean.DataBean dataBean) {
        Constants.regChannelId = dataBean.reg_channel_id;
        String[] userTypes;
        String bcUserBind = SPUtils.getBcUserBind();
        // usertypelist is a comma-separated list of platform user types. For example, a list
        // holding the Facebook and Google types sets is_bind_facebook and is_bind_google to 1. If
        // the JSON cannot be parsed, the bind flags stay as they came.
        try {
            userTypes = new JSONObject(bcUserBind).getString("usertypelist").split(",");
        } catch (JSONException e) {
            e.printStackTrace();
            userTypes = null;
        }
        if (userTypes != null) {
            for (String userType : userTypes) {
                if (PlatformConstants.Facebook.getUserType().equals(userType)) {
                    LogTool.d("\u7ed1\u5b9a\u4e86facebook");
                    dataBean.is_bind_facebook = 1;
                } else if (PlatformConstants.GOOGLE.getUserType().equals(userType)) {
                    LogTool.d("\u7ed1\u5b9a\u4e86google");
                    dataBean.is_bind_google = 1;
                } else if (PlatformConstants.Twitter.getUserType().equals(userType)) {
                    LogTool.d("\u7ed1\u5b9a\u4e86Twitter");
                    dataBean.is_bind_twitter = 1;
                }
            }
        }
        dataBean.bcAccount = Constants.BC_ACCOUNT;
        // The user is saved before isLoggedIn becomes true and before any report goes out, so
        // readers of the stored user already see the new account.
        SPUtils.saveUserInfo(dataBean, 1);
        // The Firebase token push runs on the UI thread one second later.
        MainLooper.runOnUiThread(AnalyticsHelper::pushFirebaseToken, 1000L);
        isLoggedIn = true;
        EventTracker.reportLogin(dataBean, 1);
        GameReportStore.onLogin();
        // The entersvr report is sent only when the applied config set is_role_report to 1; its
        // time is in Unix seconds.
        if (SdkInitializer.isRoleReport) {
            GameReportData gameReportData = new GameReportData();
            gameReportData.reportType = "entersvr";
            gameReportData.time = System.currentTimeMillis() / 1000;
            gameReportData.regTime = dataBean.new_game_user_regtime;
            GameReportStore.report(gameReportData);
        }
        Activity activity = AwInSDK.mActivity;
        // A destroyed activity ends the method here, so the config is not fetched again, although
        // the login is already saved and reported.
        if (ContextUtil.isDestroy(activity)) {
            return;
        }
        AdIdHelper.generateRandomId();
        HashMap baseParamsMap = HttpUtil.getBaseParamsMap();
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(baseParamsMap));
        baseParamsMap.put("sign", MD5Util.md5Encode(paramStr + Constants.APP_KEY));
        // lazily create the config api (double-checked locking)
        if (ApiServices.tertiaryApi == null) {
            synchronized (ApiServices.class) {
                if (ApiServices.tertiaryApi == null) {
                    // The API is built only once, from configServiceUrl as it stands at that
                    // moment; a later URL change by SdkInitializer.init does not rebuild it.
                    ApiServices.tertiaryApi = RxSchedulers.clientFactory().baseUrl(ApiServices.configServiceUrl).create();
                }
            }
        }
        ApiServices.tertiaryApi.getSdkConfig(baseParamsMap).compose(RxSchedulers.ioToMain()).compose(RxSchedulers.checkResult()).subscribe(new SdkConfigCallback());
    }
}
