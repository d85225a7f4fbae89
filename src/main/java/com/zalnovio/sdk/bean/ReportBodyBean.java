/*
 * Report request body extending BaseSocketToHttpBean. Both constructors stamp the stored token,
 * app and channel ids, timezone, current epoch-second time and "app&sdk" version, then fill openid
 * from the stored account. The one-argument form also carries a data string.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.SPUtils;

import java.util.TimeZone;

public class ReportBodyBean extends BaseSocketToHttpBean{
    public String token;
    public String app_id;
    public String openid;
    public String channel_id;
    public String timezone;
    public String phonetime;
    public String app_ver;
    public String data;

    public ReportBodyBean() {
        this.token = SPUtils.getToken();
        this.app_id = Constants.APP_ID;
        // Set to empty first, so openid is "" rather than null when no user is stored. initOpenId
        // runs last and overwrites it.
        this.openid = "";
        this.channel_id = Constants.CHANNEL_ID;
        this.timezone = TimeZone.getDefault().getID();
        this.phonetime = String.valueOf(System.currentTimeMillis() / 1000);
        this.app_ver = Kits.Package.getVersionName() + "&" + Constants.SDKVersionName.VERSION_NAME;
        initOpenId();
    }

    public void initOpenId() {
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            // Uses account, while the Bc body beans take bcAccount from the same stored record.
            this.openid = userInfo.account;
        }
    }

    public ReportBodyBean(String data) {
        this.token = SPUtils.getToken();
        this.app_id = Constants.APP_ID;
        this.openid = "";
        this.channel_id = Constants.CHANNEL_ID;
        this.timezone = TimeZone.getDefault().getID();
        this.phonetime = String.valueOf(System.currentTimeMillis() / 1000);
        this.app_ver = Kits.Package.getVersionName() + "&" + Constants.SDKVersionName.VERSION_NAME;
        this.data = data;
        initOpenId();
    }
}
