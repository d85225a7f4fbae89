/*
 * Response wrapper whose data is a flat map of string keys to string values.
 */
package com.zalnovio.sdk.bean;

import java.util.HashMap;

import http.ApiResponse;

public class BcAdjustReportBean extends ApiResponse {

    public HashMap<String, String> data;
}
