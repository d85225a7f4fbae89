/*
 * Payment result wrapper. data mixes upper-case order and amount fields with lower-case extras
 * such as notice and jump URLs, an amount string and an order signature. AMOUNT_USD is a double,
 * RET and UID are ints, and the other amounts stay strings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import http.ApiResponse;

public class PayResultBean extends ApiResponse {

    public DataBean data;

    public static class DataBean  implements Serializable {

        public int RET;
        public String APP_ID;
        public String MSG;
        public double AMOUNT_USD;
        public String AMOUNT;
        public String AMOUNT_UNIT;
        public String AMOUNT_RATE;
        public String CHANNEL;
        public String SITE_UID;
        public String ORDER_NO;
        public int UID;
        public String ITEM_ID;
        public String ITEM_NAME;
        public String order_item;
        public String pay_notice_url;
        public String ext_account;
        public String jump_url;

        public String amount_str;
        public String order_sign;
    }
}
