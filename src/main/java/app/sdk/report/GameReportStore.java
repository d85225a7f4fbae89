/*
 * Sends game event reports to the server while role reporting is on. save either posts at once or,
 * before login, queues the event in pending, and onLogin drains that queue. report copies an event
 * into a RoleReportBean, adds app, device and user fields, signs it and posts it as JSON; the
 * outcome is only logged by a ReportObserver.
 */
package app.sdk.report;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.RoleReportBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

import app.sdk.api.ApiServices;
import app.sdk.login.LoginManager;
import app.sdk.login.SdkInitializer;
import app.sdk.net.RxSchedulers;
import app.sdk.observer.ReportObserver;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Game reports for the SDK server (h5/user). Reports saved before a login are kept and sent once
 * the user is logged in.
 */
public final class GameReportStore {
    /**
     * Reports saved while nobody was logged in.
     */
    public static final List<GameReportData> pending = new ArrayList<>();

    /**
     * Keeps a game event for the server when role reports are on (is_role_report).
     */
    public static void save(GameReportData data) {
        if (!SdkInitializer.isRoleReport) {
            return;
        }
        if (!LoginManager.isLoggedIn) {
            // pending is locked here and in onLogin, so an add cannot interleave with the
            // copy-and-clear there.
            synchronized (pending) {
                pending.add(data);
            }
            return;
        }
        report(data);
    }

    /**
     * Sends the reports kept while nobody was logged in.
     */
    public static void onLogin() {
        List<GameReportData> reports;
        synchronized (pending) {
            // Copying and clearing under the lock lets the posts run without holding it; each
            // queued event is sent once, in the order it was saved.
            reports = new ArrayList<>(pending);
            pending.clear();
        }
        for (GameReportData data : reports) {
            report(data);
        }
    }

    /**
     * Posts one report with the user, app and device fields, signed like the other requests.
     */
    public static void report(GameReportData data) {
        RoleReportBean bean = new RoleReportBean();
        bean.eventtype = data.reportType;
        bean.nickname = data.nickName;
        bean.serverid = data.serverId;
        bean.roleid = data.roleId;
        bean.level = data.level;
        bean.regtime = data.regTime;
        bean.server_name = data.server_name;
        bean.stage = data.stage;
        bean.power = data.power;
        bean.ext = data.ext;
        bean.posttime = data.time;
        bean.channelid = Constants.CHANNEL_ID;
        bean.appid = Constants.APP_ID;
        bean.imei = Constants.IMEI;
        bean.imei2 = Constants.IMEI2;
        bean.oaid = Constants.OAID;
        // With no stored user, openid is not assigned.
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            bean.openid = userInfo.account;
        }
        JSONObject params = JSON.parseObject(FastJsonUtils.toJson(bean));
        // The sign covers every other field: the bean becomes a JSON map, sign is dropped, the
        // keys are sorted and joined by HttpUtil.getParamStr, APP_KEY is appended, and the result
        // is MD5-hashed. The bean is then serialised again with sign filled in.
        params.remove("sign");
        bean.sign = MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                FastJsonUtils.toJson(bean));
        // checkResult turns a non-success result code into an error, so ReportObserver logs it as
        // failed rather than sent.
        ApiServices.getUserService().createRoleReport(body)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.checkResult())
                .subscribe(new ReportObserver("game report " + data.reportType));
    }
}
