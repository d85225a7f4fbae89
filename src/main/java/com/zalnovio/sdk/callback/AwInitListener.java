package com.zalnovio.sdk.callback;

/**
 * Told once the SDK has applied its config.
 */
public interface AwInitListener {
    /**
     * sdk初始化成功，返回渠道id
     */
    void initSDKSuccess(String channelId);
}
