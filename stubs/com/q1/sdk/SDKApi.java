/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.q1.common.app.ActivityManager;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.LoginFunPlatformManager;
import com.q1.sdk.login.LoginPlatformFun;

import java.util.UUID;

/**
 * Stand-in for the bc SDK's entry (not the real library): starts the SDK and its sign-in modules,
 * holds the callbacks the app registers and forwards the host activity's lifecycle to the modules.
 * appInit answers {@link LoginCallback#onInitSuccess()} on the main thread, after the caller has
 * registered its callbacks.
 */
public final class SDKApi {

    private static final SDKApi INSTANCE = new SDKApi();

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile CommonConfig commonConfig;
    private volatile LoginCallback loginCallback;
    private volatile PayCallback payCallback;

    public static SDKApi getInstance() {
        return INSTANCE;
    }

    public void onAppAttachBaseContext(Application application) {
        ActivityManager.getInstance().init(application);
    }

    /** The sign-in modules registered by their providers are created. */
    public void onAppCreate() {
        LoginFunPlatformManager.getInstance().createPlatforms();
    }

    public void appInit(CommonConfig config, Application application) {
        commonConfig = config;
        ActivityManager.getInstance().init(application);
        for (LoginPlatformFun sdk : LoginFunPlatformManager.getInstance().getPlatforms()) {
            sdk.appInit(config, application);
        }
        main.post(() -> {
            LoginCallback callback = loginCallback;
            if (callback != null) callback.onInitSuccess();
        });
    }

    public CommonConfig getCommonConfig() {
        return commonConfig;
    }

    public void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void setPayCallback(PayCallback callback) {
        payCallback = callback;
    }

    public PayCallback getPayCallback() {
        return payCallback;
    }

    /** This install's push token: made on first use and kept. */
    public synchronized String getFirebaseToken() {
        String token = SpUtils.getString("push_token", "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            SpUtils.putString("push_token", token);
        }
        return token;
    }

    public void onCreate(Bundle savedInstanceState) {
        for (LoginPlatformFun sdk : LoginFunPlatformManager.getInstance().getPlatforms()) sdk.onCreate(savedInstanceState);
    }

    public void onStart() {
        for (LoginPlatformFun sdk : LoginFunPlatformManager.getInstance().getPlatforms()) sdk.onStart();
    }

    public void onRestart() {
        for (LoginPlatformFun sdk : LoginFunPlatformManager.getInstance().getPlatforms()) sdk.onRestart();
    }

    public void onResume() {
        for (LoginPlatformFun sdk : LoginFunPlatformManager.getInstance().getPlatforms()) sdk.onResume();
    }

    public void onPause() {
        for (LoginPlatformFun sdk : LoginFunPlatformManager.getInstance().getPlatforms()) sdk.onPause();
    }

    public void onStop() {
        for (LoginPlatformFun sdk : LoginFunPlatformManager.getInstance().getPlatforms()) sdk.onStop();
    }

    public void onNewIntent(Intent intent) {
        for (LoginPlatformFun sdk : LoginFunPlatformManager.getInstance().getPlatforms()) sdk.onNewIntent(intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (LoginPlatformFun sdk : LoginFunPlatformManager.getInstance().getPlatforms()) sdk.onWindowFocusChanged(hasFocus);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (LoginPlatformFun sdk : LoginFunPlatformManager.getInstance().getPlatforms()) sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (LoginPlatformFun sdk : LoginFunPlatformManager.getInstance().getPlatforms()) sdk.onActivityResult(requestCode, resultCode, data);
    }

    /** The app's sign-in callback; answers arrive on the main thread. */
    public interface LoginCallback {
        void onInitSuccess();

        /**
         * @param session      the bc session, "account:random"
         * @param userTypeList the user types of the platforms the account has signed in with, comma-separated
         */
        void onLoginSuccess(String account, String session, PlatformConstants platform, String userTypeList);

        void onLoginFailed(String code, String message);

        void onAccountDeleted();
    }

    /** The app's purchase callback; answers arrive on the main thread. */
    public interface PayCallback {
        void onPaySuccess(String orderNo);

        void onPayCancel(String orderNo);

        void onPayFailed(String orderNo, int code, String message);
    }
}
