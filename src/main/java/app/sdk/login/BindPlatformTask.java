/*
 * Runs a platform bind in two steps. run checks the login, maps the platform number to
 * PlatformConstants and starts the bc SDK sign-in. bindUser then runs from that sign-in's success
 * callback and sends the result to the server. The platform field is read again in the server
 * answer to choose which bind flag to set.
 */
package app.sdk.login;

import com.q1.sdk.SDKLoginApi;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.LoginPlatformFun;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.LoginError;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;

import app.sdk.api.ApiServices;
import app.sdk.net.RxSchedulers;
import app.sdk.observer.PushResultObserver;
import config.ChannelConfig;

/**
 * Binds a platform (1 Facebook, 2 Google, 3 Twitter) to the logged-in user: like switchPlatform
 * the platform signs in through the bc SDK, but its sign-in is bound to the user through
 * user-center/v1/user/bind, and the game gets LoginListener.onBindResult.
 */
public final class BindPlatformTask implements Runnable {
    public final int platform;

    public BindPlatformTask(int platform) {
        this.platform = platform;
    }

    @Override
    public final void run() {
        // checkLoginOrPrompt returns true when no user is logged in, so the bind stops here.
        if (LoginManager.checkLoginOrPrompt()) {
            LogTool.d("用户未登录");
            return;
        }
        PlatformConstants platformConstants;
        switch (platform) {
            case Constants.LoginTypeApi.TWITTER:
                platformConstants = PlatformConstants.Twitter;
                break;
            case Constants.LoginTypeApi.GOOGLE:
                platformConstants = PlatformConstants.GOOGLE;
                break;
            case Constants.LoginTypeApi.FACEBOOK:
                platformConstants = PlatformConstants.Facebook;
                break;
            // Any other platform number ends the task silently.
            default:
                return;
        }
        // Binding runs only on the bc channel. On any other channel the task ends without telling
        // the game.
        if (!ChannelConfig.channel.equals("bc")) {
            return;
        }
        // platformConstants is assigned exactly once on every path that reaches here, so the
        // anonymous callback can capture it.
        SDKLoginApi.getInstance().bind(platformConstants, new LoginPlatformFun.PlatformLoginCallback() {
            @Override
            public void onSucceed(LoginParams loginParams) {
                bindUser(platformConstants, loginParams);
            }

            @Override
            public void onFailed(LoginError loginError) {
                // A failed platform sign-in is only logged, and the game gets no onBindResult.
                LogTool.e("bind sign-in failed:" + loginError.getErrorMessage());
            }
        });
    }

    /**
     * Binds the platform sign-in to the stored user on the SDK server.
     */
    private void bindUser(PlatformConstants platformConstants, LoginParams loginParams) {
        // The dialog is shown before the request and is closed in onSuccess.
        ProgressDialogUtil.getInstance().show();
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        params.put("login_type", platformConstants.getUserType());
        // session_id is sent only when the platform returned a non-empty token.
        if (!Kits.Empty.check(loginParams.token)) {
            params.put("session_id", loginParams.token);
        }
        // The stored user token tells the server which account receives the binding.
        params.put("token", SPUtils.getToken());
        // Signed like the other user-center calls: the MD5 of the key-sorted parameters followed
        // by APP_KEY, with sign added after hashing.
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
        ApiServices.getUserService().userBind(params)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.checkResult())
                .subscribe(new PushResultObserver<LoginResultBean>() {
                    @Override
                    public void onSuccess(LoginResultBean loginResultBean) {
                        ProgressDialogUtil.getInstance().close();
                        // The user returned by the server is preferred, and the stored user is the
                        // fallback. With neither, nothing is saved and the game is not told.
                        LoginResultBean.DataBean user = loginResultBean.data != null ? loginResultBean.data : SPUtils.getUserInfo();
                        if (user == null) {
                            return;
                        }
                        // The flag follows the requested platform. Anything that is not Facebook
                        // or Google is Twitter here, because run stopped on every other number.
                        if (platform == Constants.LoginTypeApi.FACEBOOK) {
                            user.is_bind_facebook = 1;
                        } else if (platform == Constants.LoginTypeApi.GOOGLE) {
                            user.is_bind_google = 1;
                        } else {
                            user.is_bind_twitter = 1;
                        }
                        // The user is saved before the game is told, so SPUtils already holds the
                        // new flag when onBindResult runs.
                        SPUtils.saveUserInfo(user);
                        if (AwInSDK.loginListener != null) {
                            AwInSDK.loginListener.onBindResult(user);
                        }
                    }
                });
    }
}
