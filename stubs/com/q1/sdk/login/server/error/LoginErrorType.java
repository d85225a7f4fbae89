/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.login.server.error;

/**
 * Stand-in for the bc SDK's sign-in error kinds (not the real library): each has its own code and
 * a short tip.
 */
public enum LoginErrorType {
    TWITTER_INIT_ERROR("5001", "Twitter初始化失败"),
    TWITTER_LOGIN_CANCEL("5002", "Twitter登录取消"),
    TWITTER_LOGIN_FAIL("5003", "Twitter登录失败");

    private final String code;
    private final String zhTip;

    LoginErrorType(String code, String zhTip) {
        this.code = code;
        this.zhTip = zhTip;
    }

    public String getCode() {
        return code;
    }

    public String getZhTip() {
        return zhTip;
    }
}
