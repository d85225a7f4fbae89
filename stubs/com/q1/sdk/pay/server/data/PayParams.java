/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.pay.server.data;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * Stand-in for the bc SDK's purchase request (not the real library).
 */
public class PayParams {

    public String orderItem;
    public String money;
    public String roleId;
    public String userId;
    public String orderNo;
    public int serverId;
    public String currencyType;
    public String orderSign;
    /** 1 in-app product, 2 subscription. */
    public int googlePayType;
    public String payNotifyUrl;
    public String developerPayload;
    public PlatformConstants platformConstants;
}
