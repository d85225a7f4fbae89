/*
 * Holds process-wide SDK state as public static fields, plus nested interfaces of fixed
 * identifiers. SdkBootstrap.initApplication fills several fields from manifest metadata, asset
 * values, the default locale and either a uuid from the bc channel or a stored random id. Most
 * fields are volatile, so a reassignment made on one thread is visible to readers on others. That
 * guarantee covers only the field's reference, not changes made inside the lists and map. The
 * nested interfaces group string and int identifiers for login types, logout reasons, analytics
 * event keys, payment identifiers, TD property operations and the SDK version.
 */
package com.zalnovio.sdk;

import com.zalnovio.sdk.bean.LoginResultListBean;
import com.zalnovio.sdk.bean.PayAliasBean;
import com.zalnovio.sdk.bean.SdkConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constants {

    /**
     * Starts true, but initApplication overwrites it with Kits.isLandscapeScreen for the
     * application, so the default holds only until that call.
     */
    public static volatile boolean IS_LANDSCAPE = true;

    /**
     * Not volatile, unlike most neighbours. initApplication sets it to the uuid from the bc
     * channel's configuration, or, when that is empty or the channel is not bc, to a random id
     * kept in SPUtils so it stays the same across launches.
     */
    public static String CUSTOM_ID = "";
    public static volatile String LOGO_RES;
    public static volatile String BC_ACCOUNT;
    /**
     * BC_GAME_ID and BC_CHANNEL_ID are parsed with Integer.parseInt from the Q1_APPID and Q1_Pid
     * metadata, so a missing or non-numeric entry throws NumberFormatException during
     * initApplication and leaves them at 0.
     */
    public static volatile int BC_GAME_ID;

    public static volatile int BC_CHANNEL_ID;
    public static volatile boolean IS_BC;
    public static volatile boolean IS_TD;
    /**
     * Kept as the raw Q1_GAME_VERSION metadata text, without parsing.
     */
    public static volatile String BC_GAME_VERSION;

    public static volatile SdkConfigBean.DataBean.KefuBean KEFU_BEAN;


    public static volatile String GAME_ALIAS = "";
    /**
     * APP_ID, APP_KEY and CHANNEL_ID start as empty strings and are replaced by the AW_APP_ID,
     * AW_APP_KEY and AW_CHANNEL_ID metadata values in initApplication.
     */
    public static volatile String APP_ID = "";
    public static volatile String APP_KEY = "";
    public static volatile String CHANNEL_ID = "";
    /**
     * Parsed from the envir asset value; stays 0 until initApplication runs.
     */
    public static volatile int ENVIRONMENT;

    /**
     * Lists are created eagerly, so readers get an empty list rather than null before any
     * assignment; volatile covers replacing the whole list, not adds or removes on it.
     */
    public static volatile List<String> LOGIN_TYPE_LIST = new ArrayList<String>();
    public static volatile List<String> PAY_TYPE_LIST = new ArrayList<String>();

    public static volatile List<SdkConfigBean.DataBean.LinkBean> LINK_DATA_LIST = new ArrayList<SdkConfigBean.DataBean.LinkBean>();
    public static volatile String AGREEMENT_URL = "";
    public static volatile String PRIVACY_URL = "";
    /**
     * CONFIG_JSON receives the raw text of the AssetsUtil.CONFIG_JSON asset; PRIVACY_JSON has no
     * initial value and stays null until assigned.
     */
    public static volatile String CONFIG_JSON;
    public static volatile String PRIVACY_JSON;

    /**
     * Built as language, "-", country from the default Locale: en and US give "en-US", while a
     * locale without a country gives "fr-". "en-US" is used only when Kits.Empty.check reports the
     * result empty.
     */
    public static volatile String LANG;

    /**
     * Read from the com.google.android.gms.ads.APPLICATION_ID metadata entry, the manifest key the
     * Google Mobile Ads library uses.
     */
    public static volatile String AD_APP_ID;

    /**
     * Unlike the lists, CONFIG_AD_IDS, FACEBOOK_PERMISSION and FIREBASE_TOKEN have no initializer
     * and are null until assigned, so readers need a null check.
     */
    public static volatile HashMap<String, String> CONFIG_AD_IDS;

    public static volatile boolean IS_ENTER_GAME_MAIN = false;

    public static volatile String IMEI = "";
    public static volatile String IMEI2 = "";
    public static volatile String OAID = "";
    public static volatile String ADID = "";

    public static volatile boolean OAID_IS_RANDOM_CREATE = false;

    public static volatile List<String> FACEBOOK_PERMISSION;

    public static volatile List<LoginResultListBean.DataBean> EMAIL_ACCOUNT_LIST = new ArrayList<LoginResultListBean.DataBean>();
    public static volatile List<PayAliasBean> PAY_LIST = new ArrayList<PayAliasBean>();

    public static volatile String FIREBASE_TOKEN;
    public static volatile boolean IS_WINDOW_FOCUS_CHANGED = false;

    public static  String regChannelId;
    /** 是否显示首次启动弹窗 */
    public static volatile boolean IS_SHOW_FIRST_START_DIALOG = false;
    /** 是否显示客服弹窗 */
    public static volatile boolean IS_SHOW_SERVICE_DIALOG = true;

    /**
     * Login type names used as string keys. LOGIN_BC's value is "LOGIN_BINGCHUAN" rather than its
     * own field name, so compare against the constant, not a name built from the field.
     */
    public interface LoginType{
        String LOGIN_EMAIL = "LOGIN_EMAIL";
        String LOGIN_FACEBOOK = "LOGIN_FACEBOOK";
        String LOGIN_GOOGLE = "LOGIN_GOOGLE";
        String LOGIN_VK = "LOGIN_VK";
        String LOGIN_GAME_CENTER = "LOGIN_GAME_CENTER";
        String LOGIN_TWITTER = "LOGIN_TWITTER";
        String LOGIN_VISITOR = "LOGIN_VISITOR";
        String LOGIN_BC = "LOGIN_BINGCHUAN";
    }

    /**
     * Int codes for third-party login providers. They share names with LoginType entries but are
     * separate values, so any mapping between the two must be written out.
     */
    public interface LoginTypeApi{
        int FACEBOOK = 1;
        int GOOGLE = 2;
        int TWITTER = 3;
        int VK = 4;
        int GAME_CENTER = 5;
    }

    /**
     * Logout reasons as int codes 1 to 7.
     */
    public interface LogoutType {
        int SWITCH_ACCOUNT = 1;
        int NEED_RELOGIN = 2;
        int FROM_GAME = 3; //由游戏解绑的账号
        int DELETE_ACCOUNT = 4;
        int SWITCH_GOOGLE = 5;
        int SWITCH_FB = 6;
        int SWITCH_TWITTER = 7;
    }

    /**
     * Analytics event names. Most are lower-case app_ keys, a few use a dotted sys. prefix, and
     * some values differ from their field names: APP_LOGIN_FAST sends "app_login_guest" and
     * AF_EVENT_REPORT_FAILED sends "report_error_af". initWithActivity passes APP_INIT to
     * EventHelper.reportError.
     */
    public interface EventKey {
        String SYS_EXCEPTION = "sys.exception";
        String SYS_ONLINE = "sys.online";

        String SYS_STARTUP = "sys.startup";
        String APP_INIT = "app_init";
        String APP_INIT_SUCCESS = "app_init_success";
        String APP_LOGIN = "app_login";
        String APP_LOGIN_QUICK = "app_login_quick";
        String APP_LOGIN_QUICK_RETRY = "app_login_quick_retry";
        String APP_LOGIN_EMAIL = "app_login_email";
        String APP_LOGIN_FACEBOOK = "app_login_facebook";
        String APP_LOGIN_GOOGLE = "app_login_google";
        String APP_LOGIN_FAST = "app_login_guest";
        String APP_LOGIN_VK = "app_login_vk";
        String APP_LOGIN_EMAIL_FIRST = "app_login_email_first";
        String APP_LOGIN_GAME_CENTER = "app_login_game_center";
        String APP_SAVE_PROGRESS_ACCOUNT_EMAIL = "app_save_progress_account_email";
        String APP_SAVE_PROGRESS_ACCOUNT_FB = "app_save_progress_account_fb";
        String APP_SAVE_PROGRESS_ACCOUNT_GOOGLE = "app_save_progress_account_google";
        String APP_SAVE_PROGRESS_ACCOUNT_VK = "app_save_progress_account_vk";
        String APP_NOTICE_AGREE = "app_notice_agree";
        String APP_RETRY_BUTTON = "app_retry_button";
        String APP_CONTACT_SERVICE = "app_contact_service";
        String APP_BANNER_RANK = "app_banner_rank";
        String APP_BANNER_NOTICE = "app_banner_notice";
        String APP_CLICK_ROLL_MSG = "app_click_roll_msg";
        String APP_CLOSE_ROLL_MSG = "app_close_roll_msg";
        String APP_SHOW_BANNER_RANK = "app_show_banner_rank";
        String APP_SHOW_BANNER_NOTICE = "app_show_banner_notice";
        String APP_OPEN_ADV = "app_open_adv";
        String APP_UPDATE_SHOW = "app_update_show";
        String APP_UPDATE_START = "app_update_start";
        String APP_UPDATE_CANCEL = "app_update_cancel";
        String APP_UPDATE_CLICK_SHOW_MSG = "app_update_click_show_msg";
        String APP_UPDATE_CLICK_START_CONSULT = "app_update_click_start_consult";
        String APP_EXIT_SHOW = "app_exit_show";
        String APP_EXIT_YES = "app_exit_yes";
        String APP_EXIT_CANCEL = "app_exit_cancel";
        String APP_SWITCH_ACCOUNT = "app_switch_account";
        String APP_SWITCH_ACCOUNT_YES = "app_switch_account_yes";
        String APP_SWITCH_ACCOUNT_CANCEL = "app_switch_account_cancel";
        String APP_SWITCH_ACCOUNT_EMAIL = "app_switch_account_email";
        String APP_SWITCH_ACCOUNT_GOOGLE = "app_switch_account_google";
        String APP_SWITCH_ACCOUNT_FB = "app_switch_account_fb";
        String APP_SWITCH_ACCOUNT_VK = "app_switch_account_vk";
        String APP_SHOW_PAY = "app_show_pay";
        String APP_PAY_START = "app_pay_start";
        String APP_PAY_CLOSE = "app_pay_close";
        String APP_PAY_CANCEL = "app_pay_cancel";
        String APP_PAY_FAILED = "app_pay_failed";
        String APP_PAY_SUCCESS = "app_pay_success";
        String APP_BIND_ACCOUNT_SHOW = "app_bind_account_show";
        String APP_BIND_ACCOUNT_EMAIL = "app_bind_account_email";
        String APP_BIND_ACCOUNT_GOOGLE = "app_bind_account_google";
        String APP_BIND_ACCOUNT_FACEBOOK = "app_bind_account_facebook";
        String APP_BIND_ACCOUNT_VK = "app_bind_account_vk";
        String APP_DELETE_ACCOUNT = "app_delete_account";
        String APP_DELETE_ACCOUNT_2RD = "app_delete_account_2rd";
        String APP_DELETE_ACCOUNT_2RD_SUCCESS = "app_delete_account_2rd_success";
        String APP_UNBIND_ACCOUNT_TIP_SHOW = "app_unbind_account_tip_show";
        String APP_UNBIND_ACCOUNT_YES = "app_unbind_account_yes";
        String APP_UNBIND_ACCOUNT_CANCEL = "app_unbind_account_cancel";
        String APP_UNBIND_ACCOUNT_EMAIL = "app_unbind_account_email";
        String APP_UNBIND_ACCOUNT_FACEBOOK = "app_unbind_account_facebook";
        String APP_UNBIND_ACCOUNT_GOOGLE = "app_unbind_account_google";
        String APP_UNBIND_ACCOUNT_VK = "app_unbind_account_vk";
        String APP_CLICK_FLOAT_BALL = "app_click_float_ball";
        String APP_GET_SETTING_FAIL = "app_get_setting_fail";
        String APP_GET_SETTING_FAIL_SHOW_DIALOG = "app_get_setting_fail_show_dialog";
        String APP_RETRY_LOGIN = "app_retry_login";
        String APP_ORDER_OK = "app_order_ok";
        String APP_ORDER_FAILED = "app_order_failed";
        String APP_PAY_USER_OK = "app_pay_user_ok";
        String APP_PAY_USER_CANCEL = "app_pay_user_cancel";
        String APP_AGREEMENT_PRIVACY_CLICK_REJECT = "app_agreement_privacy_click_reject";
        String APP_AD_LOAD_FAIL = "app_ad_load_fail";
        String APP_BC_LOGIN = "app_bc_login";
        String APP_BC_LOGIN_SUCCESS = "app_bc_login_success";
        String APP_BC_LOGIN_FAIL = "app_bc_login_fail";
        String AF_EVENT_REPORT_FAILED = "report_error_af";
        String SYS_PAYNOTICEFAILED = "sys.paynoticefailed";
        String APP_SHOW_AGREEMENT_PRIVACY = "app_show_agreement_privacy";

    }


    /**
     * PayType.PAY_GOOGLE is a name, while PayChannel.PAY_GOOGLE is a numeric channel code held as
     * a String; the two share a field name but not a value.
     */
    public interface PayType{
        String PAY_GOOGLE = "PAY_GOOGLE";
    }

    public interface PayChannel{
        String PAY_GOOGLE = "2101";
    }

    /**
     * Operation codes 1 to 8 for TD property calls. TD_USERSETONCE has the same inline description
     * as TD_UERSET, so only the code value tells them apart.
     */
    public interface TDTypeApi {
        int TD_UERSET = 1;//用户属性设置接口
        int TD_SUPERPROPERTIES = 2; //设置公共属性
        int TD_USERSETONCE = 3;//用户属性设置接口
        int TD_USERADD = 4; //用户属性统计接口
        int TD_USERUNSET = 5;//用户属性删除接口
        int TD_USERDELETE = 6;  //用户删除接口
        int TD_USERAPPEND = 7;
        int TD_USERUNIQAPPEND = 8;
    }

    /**
     * The SDK version string, kept in one place.
     */
    public interface SDKVersionName {
        String VERSION_NAME = "2.0.7.3";
    }
}
