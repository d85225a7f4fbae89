/*
 * Remote SDK configuration. data carries allowed login and pay types, service domains, analytics,
 * attribution, ad unit, payment and support settings, each grouped in its own nested class. On/off
 * switches are ints, so they read as 0 until set. TDBean and AdjustBean each pair a typed client
 * part with a loose string map named dc.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import http.ApiResponse;

public class SdkConfigBean extends ApiResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        /**
         * Free-form map of string keys to string values, with no fixed key set in this class.
         */
        public HashMap<String, String> channel_ad;
        public List<String> login_type;
        public List<String> pay_type;
        public List<String> fb_user_permission;
        public DomainBean domain;
        public int is_firebase;
        public TDBean thinking;
        public List<LinkBean> link;
        public String country;
        public String alias;
        public AFBean af;
        public KefuBean kefu;
        public AdjustBean adjust;
        public AdBean channel_ads;
        /**
         * The is_* fields here are integer switches rather than booleans, so any non-zero value
         * must be interpreted by the reader.
         */
        public int is_role_report;
        public int is_client_ad_report;
        public int is_socket_log;
        public LoginParamBean login_param;
        public DCBean dc;
        public PayNoBean pay_no;

        public int is_facebook;
        public int is_crash_log;

        public int is_privacy_modal;
        public int jump_login;

        /**
         * Base URLs for the separate PHP, Go, channel report, SDK report, pay and event services,
         * including a distinct URL for version-3 events.
         */
        public static class DomainBean  implements Serializable{

            public String API_BASE_URL_PHP;
            public String API_BASE_URL_GO;
            public String CHANNEL_REPORT;
            public String SDK_REPORT_URL;
            public String PAY_URL;
            public String EVENT_URL;
            public String EVENT_URL_V3;

        }

        public static class TDBean  implements Serializable{

            public HashMap<String,String> dc;
            public TDclient shushu;

            /**
             * Holds the app id and server URL for one analytics client.
             */
            public static class TDclient implements Serializable {
                public String APPID;
                public String SERVER_URL;
            }

        }

        public static class LinkBean  implements Serializable{

            public String name;
            public String url;
            public String key;
        }

        public static class AFBean  implements Serializable{

            public String android_key;
        }

        public static class KefuBean implements Serializable {

            public String fb;
            public String phone;
            public String email;

        }

        public static class DCBean  implements Serializable{

            public String alias;
            public String key;

        }

        public static class AdjustBean  implements Serializable{

            public ClientBean client;

            public HashMap<String,String> dc;

            /**
             * apptoken plus one string per named event, from registration and login through
             * charges and ad revenue.
             */
            public static class ClientBean  implements Serializable{
                public String apptoken;
                public String reg;
                public String login;
                public String first_change_ok;
                public String retaine2;
                public String event_new_pay;
                public String charge_page;
                public String charge_ok;
                public String bootstrap;
                public String ad_revenue;
                public String ad_reward;

            }
        }

        /**
         * admob and max share the same shape: three maps for interstitial, rewarded and banner ad
         * units.
         */
        public static class AdBean  implements Serializable{
            public admobBean admob;
            public maxBean max;

            public static class admobBean implements Serializable {
                public HashMap<String, String> interstitialAd;
                public HashMap<String, String> rewardedAd;
                public HashMap<String, String> bannerAd;

            }

            public static class maxBean implements Serializable {
                public HashMap<String, String> interstitialAd;
                public HashMap<String, String> rewardedAd;
                public HashMap<String, String> bannerAd;

            }

        }

        public static class LoginParamBean implements Serializable {
            public String googleServerClientId;

        }
        /**
         * One int per payment channel, in the same integer-switch style as the top-level flags.
         */
        public static class PayNoBean implements Serializable {
            public int mc;
            public int ppal;
            public int gp;
            public int vp;
            public int rp;
            public int bc;
            public int google;
        }
    }
}
