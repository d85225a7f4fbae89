/*
 * Order details the game hands to payment. The game sets the public fields, while payType and
 * sdkOrderId sit behind accessors.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

/**
 * One order as the game hands it to pay. amount and amount_usd stay null when the game gives no
 * price. basePlanId must not be null: "" means the product is ordered without a base plan.
 * payType and sdkOrderId are filled once the server has created the order.
 */
public class PayData implements Serializable {
    /**
     * A boxed Double, so an absent price stays null instead of looking like 0.0.
     */
    public Double amount;           // 实际金额
    public Double amount_usd;       // 美元金额
    public String amount_unit;      // 货币单位
    public String product_name;     // 商品名
    public String product_id;       // 商品id
    public String basePlanId = "";  // 订阅基础方案id
    public String orderType;        // inapp 或 subs
    public String notify_url;       // 游戏服务器通知地址
    public String orderNum;         // 游戏订单号
    public String site_uid;         // 用户账号
    public String ext;              // 游戏服务器通知需要带的参数(PayExtData的json)
    /**
     * Null until setPayType is called; the same holds for sdkOrderId and its setter.
     */
    private String payType;
    private String sdkOrderId;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }
}
