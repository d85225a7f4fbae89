/*
 * Response wrapper whose data lists the available pay type names as strings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import http.ApiResponse;

public class PayTypeBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable {
        public List<String> pay_type;
    }
}
