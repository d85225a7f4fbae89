package com.zalnovio.sdk.callback;

/**
 * Told when the stored login token is no longer accepted.
 */
public interface RefreshTokenFailListener {
    /**
     * 账号登录Token失效
     */
    void onRefreshTokenFail(String msg);
}
