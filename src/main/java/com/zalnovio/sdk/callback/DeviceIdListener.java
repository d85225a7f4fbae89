package com.zalnovio.sdk.callback;

/**
 * Told when the device's advertising id is known.
 */
public interface DeviceIdListener {
    /**
     * 设备id获取完成
     */
    void onDeviceId(String deviceId);
}
