package com.zalnovio.sdk.callback;

/**
 * Answer of the first-start privacy dialog.
 */
public interface AwPrivacyListener {
    /**
     * 同意隐私协议
     */
    void onAgree();

    /**
     * 拒绝隐私协议
     */
    void onReject();
}
