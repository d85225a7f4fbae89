package com.zalnovio.sdk.callback;

/**
 * Result of a code redemption, passed through as a string without parsing.
 */
public interface ExchangeGamePropCallback {
    /**
     * 兑换码兑换结果
     */
    void onSuccessResult(String data);
}
