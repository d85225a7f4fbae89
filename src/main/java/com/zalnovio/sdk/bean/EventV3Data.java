/*
 * Version-3 event payload. The constructor gathers device, OS, network, package, carrier, screen
 * and SDK details once, and each EventsBean carries its own id, channel, time, flag and property
 * map. user_id, device_id and every ad_* attribution field start as empty strings. reg_time is
 * left at 0 and events at null.
 */
package com.zalnovio.sdk.bean;

import android.os.Build;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.snail.antifake.jni.EmulatorDetectUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class EventV3Data implements Serializable {

    public String user_id;
    public String device_id;
    public String customer_id;
    public String channel_id;
    public String app_ver;
    public String sdk_ver;
    public String network_type;
    public String timezone;
    public String package_name;
    public int simulator;
    public String os;
    public String carrier;
    public String os_ver;
    public String manufacturer;
    public String model;
    public String screen;
    public int reg_time;
    public List<EventsBean> events;
    public String data_source;
    public String ad_platform;
    public String ad_account_id;
    public String ad_plan_id;
    public String ad_creative_id;
    public String ad_material_id;
    public String ad_site;

    public EventV3Data() {
        this.user_id = "";
        this.device_id = "";
        this.customer_id = Constants.CUSTOM_ID;
        // The batch channel comes from Constants.regChannelId. Each event's event_channel_id uses
        // the separate Constants.CHANNEL_ID.
        this.channel_id = Constants.regChannelId;
        // Unlike the other beans, app_ver holds only the app version here; the SDK version goes in
        // sdk_ver.
        this.app_ver = Kits.Package.getVersionName();
        this.sdk_ver = Constants.SDKVersionName.VERSION_NAME;
        this.network_type = DeviceUtil.GetNetworkType();
        this.timezone = TimeZone.getDefault().getID();
        this.package_name = DeviceUtil.getPackageName();
        // Stored as an int: 1 when the call returns true, otherwise 0.
        this.simulator = EmulatorDetectUtil.a() ? 1 : 0;
        this.os = "android";
        this.carrier = DeviceUtil.getProvidersName();
        this.os_ver = android.os.Build.VERSION.RELEASE;
        this.manufacturer = android.os.Build.MANUFACTURER;
        this.model = android.os.Build.MODEL;
        this.screen = DeviceUtil.getScreen();
        this.data_source = "client";
        this.ad_platform = "";
        this.ad_account_id = "";
        this.ad_plan_id = "";
        this.ad_creative_id = "";
        this.ad_material_id = "";
        this.ad_site = "";
    }

    public static class EventsBean implements Serializable {

        public String event_id;
        public String event_channel_id;
        public long event_time;
        public String event_flag;
        public Map<String, Object> properties;

        public EventsBean() {
            this.event_id = "";
            this.event_channel_id = Constants.CHANNEL_ID;
            // Epoch seconds at the moment the event object is created.
            this.event_time = System.currentTimeMillis() / 1000;
            // A fresh value from Kits.createRandom6 is drawn for each event object.
            this.event_flag = Kits.createRandom6();
            this.properties = new HashMap<>();
        }
    }
}
