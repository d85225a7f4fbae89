/*
 * Sends a channel login request and hands the result to the post-login flow. A progress dialog
 * opens, the request parameters are built and signed, and the user service call runs through the
 * Rx schedulers. On success the returned user is stamped, any stored account that differs is
 * logged out, and PostLoginTask runs half a second later. On error a regain-config dialog is shown
 * with the same three arguments, so the login can be tried again.
 */
package app.sdk.login;

import android.os.Handler;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;

import app.dialog.RegainConfigDialog;
import app.sdk.observer.PushResultObserver;
import app.sdk.api.ApiServices;
import app.sdk.net.ErrorInfo;
import app.sdk.net.RxSchedulers;

public final class ChannelLoginHelper {
    /**
     * loginType and sessionId are sent only when non-empty, while loginMethod is always put, even
     * when null or empty.
     */
    public static void loginWithChannel(final String loginType, final String sessionId, final String loginMethod) {
        ProgressDialogUtil.getInstance().show();

        final HashMap<String, Object> baseParamsMap = HttpUtil.getBaseParamsMap();
        if (!Kits.Empty.check(loginType)) {
            baseParamsMap.put("login_type", loginType);
        }
        if (!Kits.Empty.check("")) {
            baseParamsMap.put("captcha", "");
        }
        if (!Kits.Empty.check(sessionId)) {
            baseParamsMap.put("session_id", sessionId);
        }

        // A stored token is sent along with the request, marking it as a switch from the current
        // session; without a token the call is a fresh login.
        String token = SPUtils.getToken();
        if (!Kits.Empty.check(token)) {
            LogTool.d("toekn 不为空 ，走切换");
            baseParamsMap.put("token", token);
        } else {
            LogTool.d("toekn 为空 ，走登录");
        }
        baseParamsMap.put("login_method", loginMethod);
        // The signature covers every parameter put so far, sorted by key, then followed by the app
        // key and hashed with MD5. The sign entry is added afterwards, so any parameter put after
        // this line is not covered by it.
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(baseParamsMap));
        baseParamsMap.put("sign", MD5Util.md5Encode(paramStr + Constants.APP_KEY));

        ApiServices.getUserService().channelLogin(baseParamsMap)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.checkResult())
                .subscribe(new PushResultObserver<LoginResultBean>() {
                    @Override
                    public final void onSuccess(LoginResultBean loginResultBean) {
                        ProgressDialogUtil.getInstance().close();
                        LoginResultBean.DataBean dataBean = loginResultBean.data;
                        dataBean.reloadType = "1";
                        // A stored user whose account differs from the new one is logged out with
                        // SWITCH_ACCOUNT and no refresh, before the delayed task saves the new
                        // user.
                        if (SPUtils.getUserInfo() != null) {
                            String account = dataBean.account;
                            if (!account.equals(SPUtils.getUserInfo().account)) {
                                LoginManager.handleLogout(Constants.LogoutType.SWITCH_ACCOUNT, false);
                            }
                        }
                        // Login time is Unix seconds, zero-padded to ten digits; for example, 123
                        // seconds becomes "0000000123".
                        dataBean.login_time = String.format("%010d", System.currentTimeMillis() / 1000L);

                        // The no-argument Handler binds to the looper of the thread running this
                        // callback, so PostLoginTask runs on that thread after 500 ms.
                        new Handler().postDelayed(new PostLoginTask(dataBean), 500L);
                    }

                    @Override
                    public final void onError(ErrorInfo errorInfo) {
                        handleError(errorInfo, true);
                        RegainConfigDialog.showRegainConfig(loginType, sessionId, loginMethod);
                    }
                });
    }
}
