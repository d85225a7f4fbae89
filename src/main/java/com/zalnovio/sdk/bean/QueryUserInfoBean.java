/*
 * User info response: age, sex, certification and adult flags, remaining play time and bind flags
 * as ints, with birth_date and msg as strings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import http.ApiResponse;

public class QueryUserInfoBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public int age;
        public String birth_date;
        public int is_adult;
        public String msg;
        public int is_bind_mobile;
        public int is_bind_google;
        public int is_bind_facebook;
        public int is_cert;
        public int left_play_time;
        public int sex;
    }
}
