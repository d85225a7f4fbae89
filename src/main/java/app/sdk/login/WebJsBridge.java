/*
 * Exposes native actions to web pages as JavaScript-interface methods on a WebView, logging each
 * call under the aw_h5js tag. WebView calls these methods on a background thread. Calls that open
 * dialogs, activities or login flows are therefore posted to the main looper. Float-ball flags,
 * toasts and stored-user updates run on the calling thread. Account actions first check for a
 * token through LoginManager.checkLoginOrPrompt.
 */
package app.sdk.login;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.dialog.AccountAliasDialog;
import app.dialog.HintMsgDialog;
import app.dialog.PasswordChangeDialog;
import app.dialog.SwitchAccountDialog;
import facebook.FacebookService;

public final class WebJsBridge {
    /**
     * Used to start the browser, email, phone and other apps.
     */
    public final Activity activity;

    public WebJsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void bindPlatform(int platform) {
        LogTool.d("aw_h5js", "" + platform);
        // BindPlatformTask handles the platform value on the main looper.
        MainLooper.getInstance().post(new BindPlatformTask(platform));
    }

    @JavascriptInterface
    public void callBackFloatUrl(String url) {
        LogTool.d("aw_h5js", url);
    }

    @JavascriptInterface
    public void changeLogin() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> {
            // A true result means no token is stored; the user has already been prompted and
            // logged out, so the dialog is skipped.
            if (LoginManager.checkLoginOrPrompt()) {
                return;
            }
            SwitchAccountDialog.show();
        });
    }

    @JavascriptInterface
    public void changePassword() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> {
            if (LoginManager.checkLoginOrPrompt()) {
                return;
            }
            new PasswordChangeDialog().showDialog();
        });
    }

    @JavascriptInterface
    public void closeFloatBall() {
        LogTool.d("aw_h5js");
        // isClose records the page's request; showFloatBall sets it back to false.
        FloatBallHelper.isClose = true;
        FloatBallHelper.get().hideFloatBall();
    }

    @JavascriptInterface
    public void loginFailure() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> {
            ToastUtil.toast(ResourceUtil.getString("aw_login_lose"));
            // The web side reports a lost login, so the user is told and then sent through the
            // NEED_RELOGIN logout.
            LoginManager.logoutToLoginScreen();
        });
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        LogTool.d("aw_h5js", url);
        // The url is passed on exactly as the page gave it.
        MainLooper.getInstance().post(() -> Kits.App.openBrowser(activity, url));
    }

    @JavascriptInterface
    public void openFacebookService() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(FacebookService::open);
    }

    /**
     * Malformed JSON is logged and dropped; only an event that parses is stored.
     */
    @JavascriptInterface
    public void reportEvent(String json) {
        LogTool.d("aw_h5js", json);
        EventData.EventsBean eventsBean = null;
        try {
            eventsBean = FastJsonUtils.toObj(json, EventData.EventsBean.class);
        } catch (Exception e) {
            LogTool.e(e);
        }
        if (eventsBean == null) {
            LogTool.e("eventsBean is null!");
        } else {
            SPUtils.saveEventData(eventsBean);
        }
    }

    @JavascriptInterface
    public void sendEmail(String email) {
        LogTool.d("aw_h5js", email);
        MainLooper.getInstance().post(() -> Kits.App.startSystemEmail(activity, email));
    }

    @JavascriptInterface
    public void setAccountAlias() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> {
            new AccountAliasDialog().show();
        });
    }

    @JavascriptInterface
    public void showFloatBall() {
        LogTool.d("aw_h5js");
        FloatBallHelper.isClose = false;
        FloatBallHelper.get().showFloatBall();
    }

    @JavascriptInterface
    public void showHintMsg() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> {
            new HintMsgDialog().show();
        });
    }

    @JavascriptInterface
    public void startApplication(String packageName, String params) {
        LogTool.d("aw_h5js", params);
        MainLooper.getInstance().post(() -> Kits.App.startApplication(activity, packageName, params));
    }

    @JavascriptInterface
    public void startTel(String phone) {
        LogTool.d("aw_h5js", phone);
        MainLooper.getInstance().post(() -> Kits.App.startSystemTel(activity, phone));
    }

    /**
     * Updates pwd on the stored user; when no user is stored, the call does nothing.
     */
    @JavascriptInterface
    public void syncPassWord(String password) {
        LogTool.d("aw_h5js");
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            userInfo.pwd = password;
            SPUtils.saveUserInfo(userInfo);
        }
    }

    @JavascriptInterface
    public void toast(String message) {
        LogTool.d("aw_h5js", message);
        ToastUtil.toast(message);
    }

    /**
     * Only FACEBOOK and GOOGLE clear a bind flag; any other platform value saves the stored user
     * again unchanged.
     */
    @JavascriptInterface
    public void unbindPlatform(int platform) {
        LogTool.d("aw_h5js", "" + platform);
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            if (platform == Constants.LoginTypeApi.FACEBOOK) {
                userInfo.is_bind_facebook = 0;
            } else if (platform == Constants.LoginTypeApi.GOOGLE) {
                userInfo.is_bind_google = 0;
            }
            SPUtils.saveUserInfo(userInfo);
        }
    }
}
