/*
 * ApiResponse subclass whose data is a list of records. Each record holds an item id, start and
 * end times, and subscription and deduction status strings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import http.ApiResponse;

public class SubsIndentStatusBean extends ApiResponse {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String item_id;
        public String start_time;
        public String end_time;
        public String subs_status;
        public String deduct_status;

    }
}
