package com.zalnovio.sdk.callback;

import com.zalnovio.sdk.bean.LoginResultBean;

/**
 * Login, logout and bind results for the game.
 */
public interface LoginListener {
    /**
     * 登录成功
     */
    void onLoginSuccess(LoginResultBean.DataBean loginResult);

    /**
     * 退出登录，返回登出类型
     */
    void onLogout(int loginCode);

    /**
     * 绑定三方账号结果
     */
    void onBindResult(LoginResultBean.DataBean loginResult);

    /**
     * 登录失败
     */
    void onLoginFail(String msg);
}
