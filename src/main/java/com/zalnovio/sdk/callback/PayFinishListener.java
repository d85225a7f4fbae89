package com.zalnovio.sdk.callback;

/**
 * Told when a payment flow has ended, with the SDK order number.
 */
public interface PayFinishListener {
    /**
     * 支付完成
     */
    void onPayFinish(String orderNo);
}
