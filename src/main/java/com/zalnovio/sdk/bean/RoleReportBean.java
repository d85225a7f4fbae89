/*
 * Role event report. The constructor sets eventtype, nickname, serverid, roleid, ext and sign to
 * empty strings and records the timezone, current epoch-second phonetime and "app&sdk" version.
 * level, regtime, posttime, stage and power stay 0, and the remaining strings stay null.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;

import java.io.Serializable;
import java.util.TimeZone;

public class RoleReportBean implements Serializable {

    public String eventtype;
    public String nickname;
    public String serverid;
    public String roleid;
    public int level;
    public long regtime;
    public String channelid;
    public String openid;
    public String server_name;
    public int stage;
    public int power;
    public String imei;
    public String imei2;
    public String oaid;
    public String timezone;
    public long posttime;
    public String phonetime;
    public String app_ver;
    public String ext;
    public String appid;
    public String sign;

    public RoleReportBean() {
        this.eventtype = "";
        this.nickname = "";
        this.serverid = "";
        this.roleid = "";
        this.timezone = TimeZone.getDefault().getID();
        // Only phonetime is stamped here; posttime is left at 0.
        this.phonetime = String.valueOf(System.currentTimeMillis() / 1000);
        this.app_ver = Kits.Package.getVersionName() + "&" + Constants.SDKVersionName.VERSION_NAME;
        this.ext = "";
        this.sign = "";
    }
}
