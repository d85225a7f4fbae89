/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.q1.common.app.ActivityManager;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.LoginFunPlatformManager;
import com.q1.sdk.login.LoginPlatformFun;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.LoginError;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the bc SDK's sign-in API (not the real library). It signs in one local bc account
 * per install: the account id is made at the first sign-in and kept until the account is
 * deleted; each sign-in gives a new session. A platform with a registered module (Twitter) signs
 * in through that module; the others sign in locally. Answers go to the registered
 * {@link SDKApi.LoginCallback} on the main thread.
 */
public final class SDKLoginApi {

    private static final SDKLoginApi INSTANCE = new SDKLoginApi();
    private static final String KEY_ACCOUNT = "bc_account";
    private static final String KEY_USER_TYPES = "bc_user_types";
    private static final String KEY_PLATFORM = "bc_platform";

    private final Handler main = new Handler(Looper.getMainLooper());

    public static SDKLoginApi getInstance() {
        return INSTANCE;
    }

    /** Signs in again with the platform of the last sign-in, or as a guest. */
    public void autoLogin() {
        login(PlatformConstants.valueOf(SpUtils.getString(KEY_PLATFORM, PlatformConstants.GUEST.name())));
    }

    public void facebookLogin() {
        login(PlatformConstants.Facebook);
    }

    public void googleLogin() {
        login(PlatformConstants.GOOGLE);
    }

    public void twitterLogin() {
        login(PlatformConstants.Twitter);
    }

    /** Signs in the platform and adds it to the account's platforms; the callback gets the platform's result. */
    public void bind(PlatformConstants platform, LoginPlatformFun.PlatformLoginCallback callback) {
        platformLogin(platform, new LoginPlatformFun.PlatformLoginCallback() {
            @Override
            public void onSucceed(LoginParams loginParams) {
                addUserType(platform);
                callback.onSucceed(loginParams);
            }

            @Override
            public void onFailed(LoginError loginError) {
                callback.onFailed(loginError);
            }
        });
    }

    /** Deletes the bc account of this install; the next sign-in makes a new one. */
    public void logoutAccountAction() {
        synchronized (this) {
            SpUtils.putString(KEY_ACCOUNT, null);
            SpUtils.putString(KEY_USER_TYPES, null);
            SpUtils.putString(KEY_PLATFORM, null);
        }
        main.post(() -> {
            SDKApi.LoginCallback callback = SDKApi.getInstance().getLoginCallback();
            if (callback != null) callback.onAccountDeleted();
        });
    }

    private void login(PlatformConstants platform) {
        platformLogin(platform, new LoginPlatformFun.PlatformLoginCallback() {
            @Override
            public void onSucceed(LoginParams loginParams) {
                String account;
                String userTypes;
                synchronized (SDKLoginApi.this) {
                    account = SpUtils.getString(KEY_ACCOUNT, "");
                    if (account.isEmpty()) {
                        account = UUID.randomUUID().toString().replace("-", "");
                        SpUtils.putString(KEY_ACCOUNT, account);
                    }
                    SpUtils.putString(KEY_PLATFORM, platform.name());
                    userTypes = addUserType(platform);
                }
                String session = account + ":" + UUID.randomUUID().toString().replace("-", "");
                SDKApi.LoginCallback callback = SDKApi.getInstance().getLoginCallback();
                if (callback != null) callback.onLoginSuccess(account, session, platform, userTypes);
            }

            @Override
            public void onFailed(LoginError loginError) {
                CommonConfig config = SDKApi.getInstance().getCommonConfig();
                if (config != null && config.needShowToast) {
                    Toast.makeText(ActivityManager.getInstance().getApplication(), loginError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                SDKApi.LoginCallback callback = SDKApi.getInstance().getLoginCallback();
                if (callback != null) callback.onLoginFailed(loginError.getErrorCode(), loginError.getErrorMessage());
            }
        });
    }

    /** Through the platform's module when one is registered, else a local sign-in with this install's id. */
    private void platformLogin(PlatformConstants platform, LoginPlatformFun.PlatformLoginCallback callback) {
        LoginPlatformFun sdk = LoginFunPlatformManager.getInstance().findSDK(platform);
        if (sdk != null) {
            sdk.platformLoginCallback = callback;
            main.post(sdk::login);
            return;
        }
        LoginParams params = new LoginParams.LoginParamsBuilder()
                .token(UUID.randomUUID().toString())
                .userId(AppParameter.uuid() + "-" + platform.getPlatformTag())
                .openAppId("")
                .ext("")
                .constants(platform)
                .build();
        main.post(() -> callback.onSucceed(params));
    }

    /** Adds the platform's user type to the account's list and returns the list, comma-separated. */
    private synchronized String addUserType(PlatformConstants platform) {
        Set<String> types = new LinkedHashSet<>();
        for (String type : SpUtils.getString(KEY_USER_TYPES, "").split(",")) {
            if (!type.isEmpty()) types.add(type);
        }
        types.add(platform.getUserType());
        String list = String.join(",", types);
        SpUtils.putString(KEY_USER_TYPES, list);
        return list;
    }
}
