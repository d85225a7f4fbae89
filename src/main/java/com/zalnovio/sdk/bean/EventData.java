/*
 * Event batch. EventData holds the app, channel, network, version and timezone fields shared by
 * the batch, and each EventsBean holds one event name, its epoch-second timestamp and a property
 * map. unique_id starts empty and channel_id starts as "0". device_id and events stay null until
 * assigned.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class EventData implements Serializable {
    public String app_id;
    public String unique_id;
    public String channel_id;
    public String device_id;
    public String network_type;
    public String app_ver;
    public String timezone;
    public List<EventsBean> events;

    public EventData() {
        this.app_id = Constants.APP_ID;
        this.unique_id = "";
        this.channel_id = "0";
        this.network_type = DeviceUtil.GetNetworkType();
        // Same "app&sdk" version format as the other report beans.
        this.app_ver = Kits.Package.getVersionName() + "&" + Constants.SDKVersionName.VERSION_NAME;
        this.timezone = TimeZone.getDefault().getID();
    }

    public static class EventsBean implements Serializable {

        public String event;
        public long timestamp;
        public Map<String, Object> properties;

        public EventsBean() {
            this.event = "";
            // Captured when the event object is built, in whole seconds.
            this.timestamp = System.currentTimeMillis() / 1000;
            // Starts as an empty map, so properties can be added without a null check.
            this.properties = new HashMap<>();
        }
    }
}
