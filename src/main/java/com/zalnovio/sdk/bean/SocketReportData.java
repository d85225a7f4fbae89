/*
 * Builds a serializable report payload. Its fields are filled at construction from SPUtils,
 * Constants, the default time zone and the clock.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.SPUtils;

import java.io.Serializable;
import java.util.TimeZone;

public class SocketReportData implements Serializable {

    public String token;     // 用户token
    public String app_id;     // 应用id
    public String openid = "";    // 用户id
    public String data = "";            // 自定义流水
    public String channel_id;    // 渠道id
    public String timezone;      // 时区
    public String phonetime;     // 手机本地时间戳：秒
    public String app_ver;

    /**
     * Leaves openid as the empty string when SPUtils.getUserInfo returns null, and otherwise
     * copies the account.
     */
    public void initOpenId() {
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            openid = userInfo.account;
        }
    }

    public SocketReportData() {
        token = SPUtils.getToken();
        app_id = Constants.APP_ID;
        channel_id = Constants.CHANNEL_ID;
        timezone = TimeZone.getDefault().getID();
        // Whole seconds from milliseconds by integer division, so 5999 ms becomes "5".
        phonetime = String.valueOf(System.currentTimeMillis() / 1000);
        // Joins the package version name and the SDK version name with an ampersand.
        app_ver = Kits.Package.getVersionName() + "&" + Constants.SDKVersionName.VERSION_NAME;
        initOpenId();
    }

    public SocketReportData(String data) {
        // Runs the no-argument constructor first, so every other field is filled before data is
        // set.
        this();
        this.data = data;
    }
}
