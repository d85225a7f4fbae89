/*
 * A cancel carries only the game's order number; success and failure also pass sdkOrderId and
 * payType.
 */
package com.zalnovio.sdk.callback;

/**
 * Pay results: order number, SDK order id and pay type, and for a failure the message last.
 */
public interface PayListener {
    void onPaySuccess(String orderNum, String sdkOrderId, String payType);

    void onPayFail(String orderNum, String sdkOrderId, String payType, String msg);

    void onPayCancel(String orderNum);
}
