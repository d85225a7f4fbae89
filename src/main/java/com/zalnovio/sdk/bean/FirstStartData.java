/*
 * First-start event body. The constructor fills the app id, the combined "app&sdk" version, the
 * timezone and two clock readings. channel_id, event_name and event_properties are left null.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;

import java.util.TimeZone;

public class FirstStartData {

    public String app_id;
    public String app_ver;
    public String channel_id;
    public long post_time;
    public String event_name;
    public String event_properties;
    public String timezone;
    public String phonetime;

    public FirstStartData() {
        this.app_id = Constants.APP_ID;
        this.app_ver = Kits.Package.getVersionName() + "&" + Constants.SDKVersionName.VERSION_NAME;
        // post_time and phonetime come from two separate clock reads, so at a second boundary they
        // can differ by one.
        this.post_time = System.currentTimeMillis() / 1000;
        this.timezone = TimeZone.getDefault().getID();
        this.phonetime = String.valueOf(System.currentTimeMillis() / 1000);
    }
}
