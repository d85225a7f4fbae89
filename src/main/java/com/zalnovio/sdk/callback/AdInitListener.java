package com.zalnovio.sdk.callback;

/**
 * Told when an ad network (MAX or AdMob) has finished its initialisation.
 */
public interface AdInitListener {
    /**
     * 广告SDK初始化成功
     */
    void onInitSuccess();

    /**
     * 广告SDK初始化失败
     */
    void onInitFailed(String msg);
}
