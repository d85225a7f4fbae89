/*
 * Response wrapper whose data carries a single integer status code.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import http.ApiResponse;

public class IndentStatusBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public int status;
    }
}
