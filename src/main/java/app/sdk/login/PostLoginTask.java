/*
 * Finishes a login after ChannelLoginHelper's delay. It first runs LoginManager.onLoginSuccess,
 * which saves the user. On the "bc" channel it then sends a login event to Firebase, Facebook and
 * BcInitFlag, keyed by the saved bcAccount. For a new game user it also sends
 * complete_registration to the same three targets, plus a Facebook fb_mobile_complete_registration
 * event.
 */
package app.sdk.login;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.q1.sdk.SDKAdApi;
import com.q1.sdk.ad.server.data.BaseParams;

import java.util.HashMap;
import java.util.Map;

import app.callback.BcInitFlag;
import config.ChannelConfig;

public final class PostLoginTask implements Runnable {
    /**
     * The login result data, already stamped by ChannelLoginHelper with reloadType and login_time.
     */
    public final LoginResultBean.DataBean user;

    public PostLoginTask(LoginResultBean.DataBean user) {
        this.user = user;
    }

    @Override
    public final void run() {
        // This must run first, because onLoginSuccess sets bcAccount and saves the user that the
        // events below read back.
        LoginManager.onLoginSuccess(this.user);
        LogTool.w("");
        AnalyticsHelper.initOnce();

        if (ChannelConfig.channel.equals("bc")) {
            HashMap<String, Object> hashMap = new HashMap<>();
            // The uid comes from the stored user rather than this.user; when no user is stored it
            // is an empty string.
            LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
            String bcAccount = "";
            if (userInfo != null) {
                bcAccount = userInfo.bcAccount;
            }
            hashMap.put("uid", bcAccount);
            BaseParams.FirebaseParams firebaseParams = new BaseParams.FirebaseParams();
            firebaseParams.eventName = "login";
            firebaseParams.params = hashMap;
            SDKAdApi.getInstance().track(firebaseParams);
            BaseParams.FacebookParams facebookParams = new BaseParams.FacebookParams();
            facebookParams.eventName = "login";
            facebookParams.params = hashMap;
            SDKAdApi.getInstance().track(facebookParams);
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("uid", bcAccount);
            BcInitFlag.logEvent("login", eventParams, null);
        }
        // Only new_game_user equal to 1 counts as a first registration in this game; any other
        // value skips the registration events.
        if (this.user.new_game_user == 1) {
            LogTool.w("");
            AnalyticsHelper.initOnce();

            if (ChannelConfig.channel.equals("bc")) {
                HashMap<String, Object> eventParams = new HashMap<>();
                // Here the ids come straight from this.user, whose bcAccount onLoginSuccess has
                // just set.
                eventParams.put("user_id", this.user.bcAccount);
                eventParams.put("registerType", this.user.type);
                BaseParams.FirebaseParams firebaseParams = new BaseParams.FirebaseParams();
                firebaseParams.eventName = "complete_registration";
                firebaseParams.params = eventParams;
                SDKAdApi.getInstance().track(firebaseParams);
                BaseParams.FacebookParams facebookParams = new BaseParams.FacebookParams();
                facebookParams.eventName = "complete_registration";
                facebookParams.params = eventParams;
                SDKAdApi.getInstance().track(facebookParams);
                Map<String, Object> map = new HashMap<>();
                map.put("user_id", this.user.bcAccount);
                map.put("registerType", this.user.type);
                BcInitFlag.logEvent("complete_registration", map, null);
                // The Facebook registration event reuses the same map, with two more entries: a
                // ten-digit zero-padded seconds timestamp and Constants.OAID as the device id.
                BaseParams.FacebookParams facebookParams2 = new BaseParams.FacebookParams();
                eventParams.put("fb_registration_date", String.format("%010d", System.currentTimeMillis() / 1000));
                eventParams.put("device_id", Constants.OAID);
                facebookParams2.eventName = "fb_mobile_complete_registration";
                facebookParams2.params = eventParams;
                SDKAdApi.getInstance().track(facebookParams2);
            }
        }
    }
}
