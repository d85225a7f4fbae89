/*
 * Builds a snapshot of app, device and network identity at construction time. The no-argument
 * constructor reads Constants, Build, TimeZone and DeviceUtil, so the values reflect when the
 * object was created, not when it is sent. device_id is not assigned here and stays null.
 */
package com.zalnovio.sdk.bean;

import android.os.Build;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;

import java.io.Serializable;
import java.util.TimeZone;

public class ActiveReportData implements Serializable {
    public String channel_id;
    public String app_id;
    public String app_ver;
    public String network_type;
    public String sim;
    public String manufacturer;
    public String model;
    public String device_id;
    public String os;
    public String os_ver;
    public String screen;
    public String carrier;
    public String imei;
    public String imei2;
    public String oaid;
    public String android_id;
    public String mac;
    public String timezone;
    public String phonetime;

    public ActiveReportData() {
        this.channel_id = Constants.CHANNEL_ID;
        this.app_id = Constants.APP_ID;
        // The app version and the SDK version are joined by "&". For example, "2.1.0" and "1.4"
        // give "2.1.0&1.4".
        this.app_ver = Kits.Package.getVersionName() + "&" + Constants.SDKVersionName.VERSION_NAME;
        this.network_type = DeviceUtil.GetNetworkType();
        this.sim = DeviceUtil.getIccId();
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.os = "android";
        this.os_ver = Build.VERSION.RELEASE;
        this.screen = "android";
        // carrier is fixed to an empty string here, while EventV3Data reads it from DeviceUtil.
        this.carrier = "";
        this.imei = Constants.IMEI;
        this.imei2 = Constants.IMEI2;
        this.oaid = Constants.OAID;
        this.android_id = DeviceUtil.getAndroidId();
        this.mac = DeviceUtil.getMac();
        this.timezone = TimeZone.getDefault().getID();
        // Epoch seconds as text. Integer division drops the milliseconds, so 1234567 ms becomes
        // "1234".
        this.phonetime = String.valueOf(System.currentTimeMillis() / 1000);
    }
}
