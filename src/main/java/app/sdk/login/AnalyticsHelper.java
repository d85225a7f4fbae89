/*
 * Forwards game, ad and push events to several reporting back ends. reportEvent turns a name and a
 * parameter map into a GameReportData, saved through GameReportStore, and an EventParams, passed
 * to the ReportApi method chosen by name, after it hands the raw map to EventDispatcher.
 * reportAdReward sends ad_reward to the Firebase, Facebook and BcInitFlag trackers.
 * pushFirebaseToken sends a signed request carrying the Firebase token, and reportAdRevenue
 * converts an AdMob value for Adjust. The first three call initOnce, which sets the shared
 * initialized flag once.
 */
package app.sdk.login;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.q1.sdk.SDKAdApi;
import com.q1.sdk.SDKApi;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.data.EventParams;

import app.sdk.api.ApiServices;
import app.callback.BcInitFlag;
import config.ChannelConfig;
import app.sdk.event.EventDispatcher;
import app.sdk.observer.PushResultObserver;
import app.sdk.net.RxSchedulers;
import app.sdk.report.GameReportStore;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsHelper {
    /**
     * Public and volatile, so code outside initOnce sees the value it sets. In this file only
     * initOnce writes it.
     */
    public static volatile boolean initialized = false;

    /**
     * eventName must not be null, because it is compared with equals and used in a switch. Twelve
     * fixed names take the role branch below and any other name takes the custom branch. Both
     * branches end in the same save, dispatch and ReportApi steps.
     */
    public static void reportEvent(String eventName, Map<String, Object> params) {
        LogTool.w(eventName + "  " + FastJsonUtils.toJson(params));
        GameReportData gameReportData = new GameReportData();
        EventParams eventParams = new EventParams();
        // The user id is set here only when a user is stored. The custom branch later overwrites
        // it, using an empty string when no user is stored.
        if (SPUtils.getUserInfo() != null)
            eventParams.setUserId(SPUtils.getUserInfo().bcAccount);
        if (eventName.equals("entersvr") || eventName.equals("levelup")
            || eventName.equals("start_update") || eventName.equals("update_complete")
            || eventName.equals("update_error") || eventName.equals("track_user_login")
            || eventName.equals("track_user_login_error") || eventName.equals("track_select_server")
            || eventName.equals("track_role_login") || eventName.equals("track_role_login_error")
            || eventName.equals("track_role_logout") || eventName.equals("create_role")) {
            gameReportData.reportType = eventName;
            // Of the twelve names, only entersvr and levelup keep their own name as reportType.
            // The other ten become custom, with the name and the JSON-encoded map wrapped in ext,
            // for example {"event_name": "create_role","event_properties": {...}}.
            if (eventName.equals("start_update") || eventName.equals("update_complete")
                || eventName.equals("update_error") || eventName.equals("track_user_login")
                || eventName.equals("track_user_login_error") || eventName.equals("track_select_server")
                || eventName.equals("track_role_login") || eventName.equals("track_role_login_error")
                || eventName.equals("track_role_logout") || eventName.equals("create_role")) {
                gameReportData.reportType = "custom";
                gameReportData.ext =
                    "{\"event_name\": \""
                        + eventName
                        + "\","
                        + "\"event_properties\": "
                        + FastJsonUtils.toJson(params)
                        + "}";
            }
            // A String serverId must hold an integer, because Integer.parseInt throws
            // NumberFormatException otherwise and nothing here catches it. For example, "12" gives
            // serverId "12" in the report and 12 in EventParams. Other types are only logged.
            if (!Kits.Empty.check(params.get("serverId"))) {
                if (params.get("serverId") instanceof String) {
                    gameReportData.serverId = (String) params.get("serverId");
                    eventParams.setServerId(Integer.parseInt((String) params.get("serverId")));
                } else if (params.get("serverId") instanceof Integer) {
                    gameReportData.serverId = String.valueOf(params.get("serverId"));
                    eventParams.setServerId((int) params.get("serverId"));
                } else {
                    LogTool.v("aw_event", "请检查serverId数据类型");
                }
            } else LogTool.v("aw_event", "serverId不能为空");
            // roleId is accepted only as a String. A missing or wrongly typed value is just
            // logged, so reporting continues with the field unset.
            if (!Kits.Empty.check(params.get("roleId"))) {
                if (params.get("roleId") instanceof String) {
                    gameReportData.roleId = (String) params.get("roleId");
                    eventParams.setRoleId((String) params.get("roleId"));
                } else {
                    LogTool.v("aw_event", "请检查roleId数据类型");
                }
            } else LogTool.v("aw_event", "roleId不能为空");
            if (!Kits.Empty.check(params.get("nickName"))) {
                // nickName is cast with no type check, so a non-String value throws
                // ClassCastException.
                gameReportData.nickName = (String) params.get("nickName");
                eventParams.setRoleName((String) params.get("nickName"));
            } else LogTool.v("aw_event", "nickName不能为空");
            if (!Kits.Empty.check(params.get("time"))) {
                // An Integer time is widened through a string round trip, so 42 becomes 42L. Any
                // other type is logged and time is not set.
                if (params.get("time") instanceof Long) gameReportData.time =
                    (long) params.get("time");
                else if (params.get("time") instanceof Integer) gameReportData.time =
                    Long.parseLong(String.valueOf(params.get("time")));
                else LogTool.v("aw_event", "请检查time数据类型");
            } else LogTool.v("aw_event", "time不能为空");
            // regTime follows the same Long-or-Integer rule as time.
            if (!Kits.Empty.check(params.get("regTime"))) {
                if (params.get("regTime") instanceof Long) gameReportData.regTime =
                    (long) params.get("regTime");
                else if (params.get("regTime") instanceof Integer) gameReportData.regTime =
                    Long.parseLong(String.valueOf(params.get("regTime")));
                else LogTool.v("aw_event", "请检查regTime数据类型");
            } else LogTool.v("aw_event", "regTime不能为空");
            // level, power and stage are optional. A missing value causes no log line, and each is
            // stored only when it is an Integer.
            if (!Kits.Empty.check(params.get("level"))) {
                if (params.get("level") instanceof Integer) {
                    gameReportData.level = (Integer) params.get("level");
                    eventParams.setRoleLevel((int) params.get("level"));
                } else LogTool.v("aw_event", "请检查level数据类型");
            }
            if (!Kits.Empty.check(params.get("server_name")))
                gameReportData.server_name = (String) params.get("server_name");
            if (!Kits.Empty.check(params.get("power"))) {
                if (params.get("power") instanceof Integer)
                    gameReportData.power = (int) params.get("power");
                else LogTool.v("aw_event", "请检查power数据类型");
            }
            if (!Kits.Empty.check(params.get("stage"))) {
                if (params.get("stage") instanceof Integer)
                    gameReportData.stage = (int) params.get("stage");
                else LogTool.v("aw_event", "请检查stage数据类型");
            }
        } else {
            // Other custom event reporting.
            gameReportData.reportType = "custom";
            gameReportData.ext =
                "{\"event_name\": \""
                    + eventName
                    + "\","
                    + "\"event_properties\": "
                    + FastJsonUtils.toJson(params)
                    + "}";
            // The custom branch fills EventParams as a generic action: the event name, the stored
            // user id or an empty string, and the map as a JSON extra when the map is not null.
            LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
            String userId = userInfo != null ? userInfo.bcAccount : "";
            eventParams.setAction(eventName);
            eventParams.setUserId(userId);
            if (params != null) eventParams.setExtra(FastJsonUtils.toJson(params));
        }
        // Both branches meet here, so the report record is saved before initOnce runs and before
        // the dispatcher and ReportApi see the event.
        GameReportStore.save(gameReportData);

        initOnce();

        // EventDispatcher receives the caller's original map, not the report objects built above.
        EventDispatcher.dispatch(eventName, params);

        switch (eventName) {
            case "levelup":
                LogTool.d("ReportApi.trackLevelUp");
                ReportApi.trackLevelUp(eventParams);
                break;
            // The three update events pass an empty string instead of EventParams, so the role and
            // server data gathered above does not reach ReportApi for them.
            case "start_update":
                LogTool.d("ReportApi.trackUpdateBegin");
                ReportApi.trackUpdateBegin("");
                break;
            case "update_complete":
                LogTool.d("ReportApi.trackUpdateEnd");
                ReportApi.trackUpdateEnd("");
                break;
            case "update_error":
                LogTool.d("ReportApi.trackUpdateError");
                ReportApi.trackUpdateError("");
                break;
            case "track_user_login":
                LogTool.d("ReportApi.trackUserLogin");
                ReportApi.trackUserLogin(eventParams);
                break;
            case "track_user_login_error":
                LogTool.d("ReportApi.trackUserLoginError");
                ReportApi.trackUserLoginError(eventParams);
                break;
            case "track_select_server":
                LogTool.d("ReportApi.trackSelectServer");
                ReportApi.trackSelectServer(eventParams);
                break;
            case "track_role_login":
                LogTool.d("ReportApi.trackRoleLogin");
                ReportApi.trackRoleLogin(eventParams);
                break;
            case "track_role_login_error":
                LogTool.d("ReportApi.trackRoleLoginError");
                ReportApi.trackRoleLoginError(eventParams);
                break;
            case "track_role_logout":
                LogTool.d("ReportApi.trackRoleLogout");
                ReportApi.trackRoleLogout(eventParams);
                break;
            // "entersvr" and "create_role" go to trackCreateRole.
            case "create_role":
            case "entersvr":
                LogTool.d("ReportApi.trackCreateRole");
                ReportApi.trackCreateRole(eventParams);
                break;
            // Handles every name outside the fixed list.
            default:
                LogTool.d("ReportApi.Custom: " + FastJsonUtils.toJson(eventParams));
                ReportApi.trackUserEvent(eventParams);
        }
    }

    /**
     * Beyond initOnce and a log line, this method does nothing unless ChannelConfig.channel is bc.
     * The same uid map is attached to both the Firebase and Facebook events, and a separate
     * String-to-String map carries the uid to BcInitFlag.
     */
    public static void reportAdReward() {
        LogTool.w("广告上报");
        initOnce();
        if (ChannelConfig.channel.equals("bc")) {
            HashMap<String, Object> adRewardMap = new HashMap<String, Object>();
            // User ID.
            LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
            String uid = userInfo != null ? userInfo.bcAccount : "";
            adRewardMap.put("uid", uid);
            // Firebase
            BaseParams.FirebaseParams firebaseParams =
                new BaseParams.FirebaseParams();
            firebaseParams.eventName = "ad_reward";
            firebaseParams.params = adRewardMap;
            SDKAdApi.getInstance().track(firebaseParams);
            // Facebook
            BaseParams.FacebookParams facebookParams =
                new BaseParams.FacebookParams();
            facebookParams.eventName = "ad_reward";
            facebookParams.params = adRewardMap;
            SDKAdApi.getInstance().track(facebookParams);

            // bc
            HashMap<String, String> bcAdReward = new HashMap<>();
            bcAdReward.put("uid", uid);
            BcInitFlag.trackEvent("ad_reward", bcAdReward, null);
        }
    }

    /**
     * The token is stored in Constants.FIREBASE_TOKEN even when it is empty, but the request is
     * sent only for a non-empty token.
     */
    public static void pushFirebaseToken() {
        initOnce();
        // Get the firebase device registration token.
        String token = SDKApi.getInstance().getFirebaseToken();
        Constants.FIREBASE_TOKEN = token;
        LogTool.d("Firebase获取到token ：" + token);
        if (!Kits.Empty.check(Constants.FIREBASE_TOKEN)) {
            HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
            params.put("title", "");
            params.put("body", "");
            params.put("registration_token", token);
            params.put("token", SPUtils.getToken());
            // The signature is the MD5 of the key-sorted parameter string followed by APP_KEY. It
            // is computed before sign itself is added, so it covers the base params, title, body,
            // registration_token and token. A new parameter must be put before this line to be
            // signed.
            params.put(
                "sign",
                MD5Util.md5Encode(
                    HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
            // Pass the firebase device registration token over the network.
            ApiServices.getUserService()
                .pushNotification(params)
                .compose(RxSchedulers.io())
                .compose(RxSchedulers.mainThread())
                .subscribe(new PushResultObserver());
        }
    }

    /**
     * Synchronized, so concurrent first calls log and set the flag only once. Every later call
     * returns at the check.
     */
    public synchronized static void initOnce() {
        if (initialized) {
            return;
        }
        LogTool.w("");
        initialized = true;
    }

    /**
     * getValueMicros counts millionths of the currency unit, so 2500000 micros becomes 2.5 in the
     * code from getCurrencyCode. The ad source name becomes the Adjust revenue network.
     */
    public static void reportAdRevenue(AdapterResponseInfo adSourceResponseInfo, AdValue adValue) {
        LogTool.d("广告收益上报:" + adValue.getValueMicros()/1000000.0);
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
        adjustAdRevenue.setRevenue(adValue.getValueMicros()/1000000.0,
            adValue.getCurrencyCode());
        adjustAdRevenue.setAdRevenueNetwork(adSourceResponseInfo.getAdSourceName());
        Adjust.trackAdRevenue(adjustAdRevenue);
    }
}
