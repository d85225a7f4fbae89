/*
 * Response wrapper for a list of account entries, each with token, identity and age-check fields,
 * bind flags and linked-provider profiles. isBind and isAdd are plain booleans that default to
 * false. setBind is the only setter present, and isAdd has none here.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import http.ApiResponse;

public class LoginResultListBean extends ApiResponse {

    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public String token;
        public String is_cert;
        public int age;
        public String alias;
        public String nick_name;
        public int sex;
        public String birth_date;
        public int is_adult;
        public String msg;
        public String open_id;
        public String union_id;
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
        public int left_play_time;
        public String show_account;
        public int online_time;
        public int new_user;
        public String new_user_pwd;
        public String pwd;
        public int new_game_user;
        public long new_game_user_regtime;
        /**
         * Public, so it can also be written directly without going through setBind.
         */
        public boolean isBind;
        public boolean isAdd;

        public void setBind(boolean bind) {
            isBind = bind;
        }

        public static class EmailBean  implements Serializable {

            public String address;
        }

        public static class GoogleBean  implements Serializable {

            public String nickname;
        }

        /**
         * Holds only a nickname, unlike the FacebookBean in LoginResultBean, which also has an
         * avatar.
         */
        public static class FacebookBean implements Serializable {

            public String nickname;
        }
    }
}
