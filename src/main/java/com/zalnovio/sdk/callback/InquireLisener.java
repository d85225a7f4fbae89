package com.zalnovio.sdk.callback;

/**
 * Local store prices of the queried products, as JSON.
 */
public interface InquireLisener {
    /**
     * 本地价格查询结果
     */
    void localPriceResult(String json);
}
