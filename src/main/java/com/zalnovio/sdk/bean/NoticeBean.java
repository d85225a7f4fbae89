/*
 * Response wrapper for a notice: title, body, button text and jump target, plus frequency, type
 * and after-registration timing, all kept as strings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import http.ApiResponse;

public class NoticeBean  extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String title;
        public String content;
        public String button_text;
        public String button_jump;
        public String freq;
        public String type;
        public String after_reg_time;
    }
}
