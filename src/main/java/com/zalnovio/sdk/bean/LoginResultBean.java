/*
 * Login response. data holds the session token, account, bind flags, nested profiles for linked
 * providers and ad attribution fields. The stored DataBean is what SPUtils.getUserInfo returns to
 * the body beans: ReportBodyBean reads account, and the Bc body beans read bcAccount.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.util.SPUtils;

import java.io.Serializable;

import http.ApiResponse;

public class LoginResultBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String token;
        public String msg;
        public String login_time;
        public int online_time;
        public int new_user;
        public String new_user_pwd;
        public String pwd;
        public String account;
        public int is_bind_mobile;
        public String mobile;
        public int is_bind_facebook;
        public int is_bind_google;
        public int is_bind_email;
        public String type;
        public FacebookBean facebook;
        public GoogleBean google;
        public EmailBean email;
        public String show_account;
        public int is_bind_twitter;
        public int is_bind_vk;
        public VKBean vk;
        public int new_game_user;
        public long new_game_user_regtime;
        public String reg_channel_id;
        public String attrId;
        /**
         * Read by BcQuestionBodyBean and BcRedemptionBodyBean as the user id for their requests.
         */
        public String bcAccount;
        /**
         * The field initializer runs before the constructor body, so "1" is the value until
         * something else assigns it.
         */
        public String reloadType = "1";
        public String ad_platform;
        public String ad_account_id;
        public String ad_plan_id;
        public String ad_creative_id;
        public String ad_material_id;
        public String ad_site;

        public DataBean() {
            // Reads the deep attribution value from SPUtils each time a DataBean is created. A
            // later assignment replaces it.
            this.attrId = SPUtils.getDeepAttr();
        }

        public static class FacebookBean implements Serializable {

            public String nickname;
            public String avatar;
        }

        public static class GoogleBean implements Serializable {

            public String nickname;
        }

        public static class EmailBean implements Serializable {

            public String address;
        }

        public static class VKBean implements Serializable {

            public String nickname;
        }
    }


}
