/*
 * Reads configuration values by key from the powersdk_config.txt asset into one static Properties
 * object shared by all callers.
 */
package com.zalnovio.sdk.util;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * CONFIG_JSON is computed during class initialization from DeviceUtil.getPackageName, so
 * AwInSDK.mApplication must be set before this class is first used.
 */
public class AssetsUtil {
    // assets读取文件关键字
    public static final String ENVIRONMENT = "envir";
    public static final String KEY_BASE_URL = "base_url";
    //json文件
    public static final String PRIVACY_JSON = "privacy";
    //json文件
    public static final String CONFIG_JSON = DeviceUtil.getPackageName();
    //配置信息
    public static Properties properties = new Properties();


    /**
     * 获取assets文件里面指定key的值
     *
     * @param ctx Application
     * @param key 配置的key
     * @return key对应的值
     */
    public static String getValue(Application ctx, String key) {
        try (InputStream fi = ctx.getAssets().open("powersdk_config.txt")) {
            // Each call reopens and reloads the file into the static properties, so keys
            // accumulate across calls; a missing key returns null, while an IOException such as a
            // missing asset returns "".
            properties.load(fi);
            if (null != properties) {
                return properties.getProperty(key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
