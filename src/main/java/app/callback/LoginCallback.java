/*
 * Receives the bc SDK's init and sign-in events. Init success sets the BcInitFlag flags that turn
 * on lifecycle forwarding. A sign-in records an event, stores the bc account and the
 * bound-platform list, and then hands the session to ChannelLoginHelper for the server login.
 */
package app.callback;

import com.alibaba.fastjson.JSONObject;
import com.q1.sdk.SDKApi;
import com.q1.sdk.common.constants.PlatformConstants;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.callback.LoginListener;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

import app.sdk.login.ChannelLoginHelper;
import app.sdk.login.EventHelper;
import app.sdk.login.LoginManager;

/**
 * The bc SDK's sign-in answers: a bc session is logged in to the SDK server, a failure goes to
 * the game, a deleted account logs out with type 4.
 */
public final class LoginCallback implements SDKApi.LoginCallback {

    @Override
    public void onInitSuccess() {
        LogTool.d("bc init success");
        BcInitFlag.isSuccess = true;
        BcInitFlag.enabled = true;
    }

    @Override
    public void onLoginSuccess(String account, String session, PlatformConstants platform, String userTypeList) {
        EventHelper.saveEvent(Constants.EventKey.APP_BC_LOGIN_SUCCESS);
        // The bc account is stored before the server login starts, so code run from that login can
        // already read it.
        Constants.BC_ACCOUNT = account;
        // read back in LoginManager.onLoginSuccess to mark the bound platforms
        JSONObject bind = new JSONObject();
        // The user type list is wrapped in a JSON object under the key usertypelist before it is
        // saved.
        bind.put("usertypelist", userTypeList);
        SPUtils.setBcUserBind(bind.toJSONString());
        // The platform's user type and the bc session are handed on together with the channel name
        // "bc".
        ChannelLoginHelper.loginWithChannel(platform.getUserType(), session, "bc");
    }

    @Override
    public void onLoginFailed(String code, String message) {
        LogTool.e("bc login fail " + code + ": " + message);
        EventHelper.saveEvent(Constants.EventKey.APP_BC_LOGIN_FAIL);
        LoginListener loginListener = AwInSDK.loginListener;
        if (loginListener != null) {
            // Only the message reaches the game; the bc code is logged but not passed on.
            loginListener.onLoginFail(message);
        }
    }

    @Override
    public void onAccountDeleted() {
        // The second argument is true here, as in AccountSwitcher.switchAccount, while a logout
        // the game asks for passes false.
        LoginManager.handleLogout(Constants.LogoutType.DELETE_ACCOUNT, true);
    }
}
