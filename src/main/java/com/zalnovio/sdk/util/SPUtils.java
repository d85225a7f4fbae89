/*
 * Every reader and writer goes through sp(), so an unset application turns reads into defaults and
 * writes into no-ops. The user and config beans are stored as JSON through FastJsonUtils and
 * rebuilt on read. Event methods hand events to EventCache and record how uploads end: delayRemove
 * and saveFailEvent each clear EventCache.uploading, and keys of failed uploads are kept in a
 * string set.
 */
package com.zalnovio.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.EventV3Data;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.HashSet;
import java.util.Set;

import app.sdk.login.EventCache;

/**
 * SDK storage in the SharedPreferences file "aw_sdk_sp" of AwInSDK.mApplication: session token,
 * user info and sdk config (as JSON), pending events, random ids, deep-link attribution and the
 * bc bind info. Before the application is set nothing is stored and reads give their defaults.
 */
public class SPUtils {

    public static final String SP_NAME = "aw_sdk_sp";
    public static final String KEY_TOKEN = "aw_sdk_sp_token";
    public static final String KEY_USER_INFO = "aw_sdk_sp_user_info";
    public static final String KEY_SDK_CONFIG = "aw_sdk_sp_sdk_config";
    public static final String KEY_BC_USER_BIND = "aw_sdk_sp_bc_user_bind";
    public static final String KEY_DEEP_ATTR = "aw_sdk_sp_deep_attr";
    public static final String KEY_RANDOM_ID = "aw_sdk_sp_random_id";
    public static final String KEY_RANDOM_CUSTOM_ID = "aw_sdk_sp_random_custom_id";
    public static final String KEY_ACTIVE_REPORTED = "aw_sdk_sp_active_reported";
    public static final String KEY_FIRST_START_REPORTED = "aw_sdk_sp_first_start_reported";
    public static final String KEY_FAIL_EVENTS = "aw_sdk_sp_fail_events";

    /**
     * Time after a successful upload before its stored events are removed.
     */
    public static final long REMOVE_DELAY_MS = 1000;

    /**
     * The preferences are looked up on every call rather than cached, so setting mApplication
     * later takes effect at once. getSharedPreferences returns the same instance for a name within
     * one process.
     */
    private static SharedPreferences sp() {
        Context context = AwInSDK.mApplication;
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存字符串
     */
    public static void save(String key, String value) {
        SharedPreferences sp = sp();
        if (sp == null) {
            LogTool.e("SPUtils: application not set, " + key + " not saved");
            return;
        }
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value, but a process kill before the write can lose it.
        sp.edit().putString(key, value).apply();
    }

    /**
     * 读取字符串，没有时返回""
     */
    public static String getValue(String key) {
        SharedPreferences sp = sp();
        // A missing key and an unset application both read as "", so callers cannot tell them
        // apart.
        return sp == null ? "" : sp.getString(key, "");
    }

    private static void remove(String key) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    private static boolean getBoolean(String key) {
        SharedPreferences sp = sp();
        // A missing key or an unset application both give false.
        return sp != null && sp.getBoolean(key, false);
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    // ---------------- user ----------------

    public static String getToken() {
        return getValue(KEY_TOKEN);
    }

    /**
     * Saves an update of the current user (alias, password, unbind ...). The stored token is
     * replaced only when the bean carries one.
     */
    public static void saveUserInfo(LoginResultBean.DataBean dataBean) {
        saveUserInfo(dataBean, 0);
    }

    /**
     * @param isLogin 1 when the bean comes from a new login: its token becomes the session token
     *                even when empty; otherwise as {@link #saveUserInfo(LoginResultBean.DataBean)}
     */
    public static void saveUserInfo(LoginResultBean.DataBean dataBean, int isLogin) {
        if (dataBean == null) {
            return;
        }
        // The whole bean is serialized with its token, so the stored user JSON and KEY_TOKEN
        // differ only after an update whose bean has no token.
        save(KEY_USER_INFO, FastJsonUtils.toJson(dataBean));
        // With isLogin 1, a null token is stored as "". A new login therefore never keeps the
        // previous session's token, and getToken reports "" until a real token arrives.
        if (isLogin == 1 || !Kits.Empty.check(dataBean.token)) {
            save(KEY_TOKEN, dataBean.token == null ? "" : dataBean.token);
        }
    }

    /**
     * @return the stored user, or null when nobody is logged in
     */
    public static LoginResultBean.DataBean getUserInfo() {
        String json = getValue(KEY_USER_INFO);
        if (Kits.Empty.check(json)) {
            return null;
        }
        return FastJsonUtils.toObj(json, LoginResultBean.DataBean.class);
    }

    /**
     * Clears the logged-in user and the session token.
     */
    public static void logOut() {
        // Only the user and the token are removed; ids, config, report flags and stored events are
        // kept.
        remove(KEY_USER_INFO);
        remove(KEY_TOKEN);
    }

    /**
     * Bind info of the bc account as JSON ({"usertypelist":"a,b"}), "" when none is stored.
     */
    public static String getBcUserBind() {
        return getValue(KEY_BC_USER_BIND);
    }

    public static void setBcUserBind(String json) {
        save(KEY_BC_USER_BIND, json);
    }

    // ---------------- sdk config ----------------

    public static void saveSdkConfig(SdkConfigBean.DataBean dataBean) {
        // A null bean leaves the previously saved config in place.
        if (dataBean == null) {
            return;
        }
        save(KEY_SDK_CONFIG, FastJsonUtils.toJson(dataBean));
    }

    /**
     * @return the saved config, or null before one was saved (first start)
     */
    public static SdkConfigBean.DataBean getSdkConfig() {
        String json = getValue(KEY_SDK_CONFIG);
        if (Kits.Empty.check(json)) {
            return null;
        }
        return FastJsonUtils.toObj(json, SdkConfigBean.DataBean.class);
    }

    // ---------------- ids ----------------

    public static String getRandomId() {
        return getValue(KEY_RANDOM_ID);
    }

    public static void setRandomId(String randomId) {
        save(KEY_RANDOM_ID, randomId);
    }

    public static String getRandomCustomId() {
        return getValue(KEY_RANDOM_CUSTOM_ID);
    }

    public static void setRandomCustomId(String randomCustomId) {
        save(KEY_RANDOM_CUSTOM_ID, randomCustomId);
    }

    /**
     * Deep-link attribution parameter ("awattrparam" of the launch intent), "" when none.
     */
    public static String getDeepAttr() {
        return getValue(KEY_DEEP_ATTR);
    }

    public static void setDeepAttr(String deepAttr) {
        save(KEY_DEEP_ATTR, deepAttr);
    }

    // ---------------- reports ----------------

    /**
     * The device activation is reported once per install: the first call answers true and
     * records it, later calls answer false.
     */
    public static boolean isNeedActiveReport() {
        if (getBoolean(KEY_ACTIVE_REPORTED)) {
            return false;
        }
        // The flag is set as part of the check, so calling this only to look uses up the one true
        // answer for the install.
        putBoolean(KEY_ACTIVE_REPORTED, true);
        return true;
    }

    /**
     * True until {@link #setNoFirstStartReport()} was called on this install.
     */
    public static boolean isNeedFirstStartReport() {
        return !getBoolean(KEY_FIRST_START_REPORTED);
    }

    public static void setNoFirstStartReport() {
        putBoolean(KEY_FIRST_START_REPORTED, true);
    }

    // ---------------- events ----------------

    /**
     * Stores an event with only a name.
     */
    public static void saveEventData(String eventName) {
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = eventName;
        saveEventData(eventsBean);
    }

    /**
     * Stores an event in the pending event list of the current user (see {@link EventCache}).
     */
    public static void saveEventData(EventData.EventsBean eventsBean) {
        // Converts the old event shape to the v3 shape: a null name becomes "", and a timestamp of
        // 0 or less leaves event_time at the v3 bean's own default.
        EventV3Data.EventsBean v3Bean = new EventV3Data.EventsBean();
        v3Bean.event_id = eventsBean.event == null ? "" : eventsBean.event;
        if (eventsBean.timestamp > 0) {
            v3Bean.event_time = eventsBean.timestamp;
        }
        if (eventsBean.properties != null) {
            // putAll copies the entries, so later changes to the source map do not reach the
            // stored event.
            v3Bean.properties.putAll(eventsBean.properties);
        }
        EventCache.addEvent(v3Bean);
    }

    /**
     * The events stored under eventKey were uploaded: they are removed after
     * {@link #REMOVE_DELAY_MS}, and the upload is over, so deferred saves may write again.
     */
    public static void delayRemove(String eventKey) {
        // Runs on the main thread after the delay. The stored events and the key's entry in the
        // failed set are removed first, and the uploading flag is cleared last.
        MainLooper.getInstance().postDelayed(() -> {
            remove(eventKey);
            Set<String> failed = getFailEvents();
            // The set is written back only when it held the key, which saves a write after a
            // normal upload.
            if (failed.remove(eventKey)) {
                saveFailEvents(failed);
            }
            EventCache.uploading = false;
        }, REMOVE_DELAY_MS);
    }

    /**
     * The upload of the events stored under eventKey failed: they stay stored and eventKey is
     * recorded in the failed event keys for a later upload.
     */
    public static void saveFailEvent(String eventKey) {
        Set<String> failed = getFailEvents();
        // Adding a key that is already present leaves the set unchanged, so repeated failures of
        // one upload keep a single entry.
        failed.add(eventKey);
        saveFailEvents(failed);
        EventCache.uploading = false;
    }

    /**
     * @return a copy of the keys whose events failed to upload
     */
    private static Set<String> getFailEvents() {
        SharedPreferences sp = sp();
        Set<String> set = sp == null ? null : sp.getStringSet(KEY_FAIL_EVENTS, null);
        // Returns a copy because the set returned by getStringSet must not be modified; changes go
        // back through saveFailEvents.
        return set == null ? new HashSet<>() : new HashSet<>(set);
    }

    private static void saveFailEvents(Set<String> failed) {
        SharedPreferences sp = sp();
        if (sp != null) {
            // The set passed in here is always a fresh copy from getFailEvents, never the instance
            // SharedPreferences handed out.
            sp.edit().putStringSet(KEY_FAIL_EVENTS, failed).apply();
        }
    }
}
