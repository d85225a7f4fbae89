/*
 * Response wrapper listing friends, each with account, nickname, avatar, role name and integer
 * stage and power values.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import http.ApiResponse;

public class FacebookFriendsBean extends ApiResponse {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String account;
        public String nick_name;
        public String avatar;
        public int stage;
        public int power;
        public String role_name;
    }
}
