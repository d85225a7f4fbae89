package com.zalnovio.sdk.net;

import com.zalnovio.sdk.bean.AdjustReportBean;
import com.zalnovio.sdk.bean.BcAdjustReportBean;
import com.zalnovio.sdk.bean.BcReceiveNoticeBean;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.bean.CheckVersionBean;
import com.zalnovio.sdk.bean.ExchangeGamePropBean;
import com.zalnovio.sdk.bean.FacebookFriendsBean;
import com.zalnovio.sdk.bean.IndentStatusBean;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.LoginResultListBean;
import com.zalnovio.sdk.bean.NoticeBean;
import com.zalnovio.sdk.bean.PayResultBean;
import com.zalnovio.sdk.bean.PrivacyAndRegBean;
import com.zalnovio.sdk.bean.QueryUserInfoBean;
import com.zalnovio.sdk.bean.RollMsgBean;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.bean.SocketToHttpBackBean;
import com.zalnovio.sdk.bean.SubsIndentStatusBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

import model.ApiResponse;

import o0.b_2;

import okhttp3.RequestBody;

public interface ApiService {
    /**
     * 登录
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user-center/v1/user/login")
    b_2<LoginResultBean> getLoginResult(@QueryMap Map<String, Object> map);

    /**
     * 保存进度
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user-center/v1/user/save/progress")
    b_2<LoginResultBean> saveProgress(@QueryMap Map<String, Object> map);
    /**
     * 刷新token
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user-center/v1/user/refresh")
    b_2<LoginResultBean> refreshToken(@QueryMap Map<String, Object> map);

    /**
     * 注册
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user-center/v1/user/login")
    b_2<LoginResultBean> getRegisterResult(@QueryMap Map<String, Object> map);

    /**
     * 渠道登录
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user-center/v1/user/login")
    b_2<LoginResultBean> channelLogin(@QueryMap Map<String, Object> map);

    /**
     * 用户中心数据
     *
     * @param map 请求参数
     * @return QueryUserInfoBean
     */
    @GET("my/v19/info")
    b_2<QueryUserInfoBean> queryUserInfo(@QueryMap Map<String, Object> map);

    /**
     * 发送验证码(注册)
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("Publics/captcha")
    b_2<ApiResponse> sendVerifyCodePhoneRegister(@QueryMap Map<String, Object> map);

    /**
     * 发送验证码(绑定)
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("User/captcha")
    b_2<ApiResponse> sendVerifyCodeBindPhone(@QueryMap Map<String, Object> map);

    /**
     * 发送邮箱验证码
     *
     * @param map 请求参数
     * @return FacebookFriendsBean
     */
    @GET("user-center/v1/user/email/captcha")
    b_2<FacebookFriendsBean> sendEmailVerifyCode(@QueryMap Map<String, Object> map);

    /**
     * 返回绑定记录
     *
     * @param map 请求参数
     * @return BindListBean
     */
    @GET("user-center/v1/user/bind/info")
    b_2<BindListBean> accountBindInfo(@QueryMap Map<String, Object> map);

    /**
     * 解绑
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("user-center/v1/user/unbind")
    b_2<ApiResponse> unbinding(@QueryMap Map<String, Object> map);

    /**
     * 邮箱绑定记录
     *
     * @param map 请求参数
     * @return LoginResultListBean
     */
    @GET("user/email/list")
    b_2<LoginResultListBean> emailLoginList(@QueryMap Map<String, Object> map);


    /**
     * 绑定邮箱
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user/email/bind")
    b_2<LoginResultBean> bindEmail(@QueryMap Map<String, Object> map);
    /**
     * 用户绑定
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user-center/v1/user/bind")
    b_2<LoginResultBean> userBind(@QueryMap Map<String, Object> map);
    /**
     * 绑定手机号
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("User/bindPhone")
    b_2<ApiResponse> bindPhone(@QueryMap Map<String, Object> map);

    /**
     * 修改密码
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("User/editPwd")
    b_2<LoginResultBean> alterPW(@QueryMap Map<String, Object> map);

    /**
     * 找回密码
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("User/v20/forgetPwd")
    b_2<LoginResultBean> forgetPwd(@QueryMap Map<String, Object> map);

    /**
     * 获取公告
     *
     * @param map 请求参数
     * @return NoticeBean
     */
    @GET("notice/v1/info")
    b_2<NoticeBean> getNotice(@QueryMap Map<String, Object> map);

    /**
     * 发送验证码（找回密码）
     *
     * @param map 请求参数
     * @return NoticeBean
     */
    @GET("User/v20/captcha")
    b_2<NoticeBean> sendVerifyCodeFindPwd(@QueryMap Map<String, Object> map);

    /**
     * 查询SDK订单
     *
     * @param map 请求参数
     * @return IndentStatusBean
     */
    @GET("order/query")
    b_2<IndentStatusBean> querySdkIndent(@QueryMap Map<String, Object> map);

    /**
     * 查询游戏订单
     *
     * @param map 请求参数
     * @return IndentStatusBean
     */
    @GET("order/game")
    b_2<IndentStatusBean> queryGameIndent(@QueryMap Map<String, Object> map);


    /**
     * 查询游戏订阅订单
     *
     * @param map 请求参数
     * @return SubsIndentStatusBean
     */
    @GET("order_subs/game")
    b_2<SubsIndentStatusBean> queryGameSubsIndent(@QueryMap Map<String, Object> map);

    /**
     * 下单接口
     *
     * @param map 请求参数
     * @return PayResultBean
     */
    @GET("order/unified")
    b_2<PayResultBean> getPayResult(@QueryMap Map<String, Object> map);

    /**
     * 登出
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("user-center/v1/user/logout")
    b_2<ApiResponse> logout(@QueryMap Map<String, Object> map);

    /**
     * 获取sdk配置信息
     *
     * @param map 请求参数
     * @return SdkConfigBean
     */
    @GET("app/config")
    b_2<SdkConfigBean> getSdkConfig(@QueryMap Map<String, Object> map);

    /**
     * 设置别名
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("User/setAlias")
    b_2<ApiResponse> setAlias(@QueryMap Map<String, Object> map);

    /**
     * 删除账号
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("user-center/v1/user/delete")
    b_2<ApiResponse> accountLogOff(@QueryMap Map<String, Object> map);

    /**
     * 获取Broadcast/信息
     */
    @GET("Broadcast/info")
    b_2<RollMsgBean> getRollMsg(@QueryMap Map<String, Object> map);

    /**
     * 谷歌支付上报服务器
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("callback/google")
    b_2<ApiResponse> googlePayNotifyServer(@QueryMap Map<String, Object> map);
    /**
     * 更新查询
     */
    @GET("game_version")
    b_2<CheckVersionBean> checkVersion(@QueryMap Map<String, Object> map);

    /**
     * 隐私协议获取
     */
    @GET("user-center/v1/user/agreement")
    b_2<PrivacyAndRegBean> getPrivacyAndReg(@QueryMap Map<String, Object> map);
    /**
     * 广告上报
     *
     * @param body 请求参数
     * @return ApiResponse
     */
    @POST("h5/gg")
    b_2<ApiResponse> adReport(@Body RequestBody body);

    /**
     * 角色上报
     *
     * @param body 请求参数
     * @return ApiResponse
     */
    @POST("h5/user")
    b_2<ApiResponse> createRoleReport(@Body RequestBody body);

    /**
     * Facebook好友列表
     */
    @GET("FbUser/friends")
    b_2<FacebookFriendsBean> getFacebookFriends(@QueryMap Map<String, Object> map);

    /**
     * 上传服务器设备信息facebook
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("Fbid/device")
    b_2<ApiResponse> facebookDeepIdReport(@QueryMap Map<String, Object> map);

    /**
     * 服务器设备激活上报
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("user-center/v1/device/activate")
    b_2<ApiResponse> activeReport(@QueryMap Map<String, Object> map);

    /**
     * firebase推送通知上报
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("user-center/v1/user/firebase/notice")
    b_2<ApiResponse> pushNotification(@QueryMap Map<String, Object> map);

    /**
     * This method and getBcNotice are the only endpoints under web-api/. The map is sent as query
     * parameters and the response is parsed into BcAdjustReportBean.
     */
    @GET("web-api/dot/params")
    b_2<BcAdjustReportBean> getAdjustReport(@QueryMap Map<String, Object> reqMap);

    /**
     * Parameters go into the query string exactly as they are put in reqMap. The response is
     * parsed into BcReceiveNoticeBean.
     */
    @GET("web-api/urlinfo")
    b_2<BcReceiveNoticeBean> getBcNotice(@QueryMap Map<String, Object> reqMap);
    /**
     * 信息上报
     *
     * @param reqMap 请求参数
     * @return AdjustReportBean
     */
    @GET("device/report")
    b_2<AdjustReportBean> adjustDataReport(@QueryMap Map<String, Object> reqMap);

    /**
     * 商品兑换
     *
     * @param body 请求参数
     * @return ExchangeGamePropBean
     */
    @POST("h5/props_exchange")
    b_2<ExchangeGamePropBean> exchangeGameProp(@Body RequestBody body);

    /**
     * 游戏信息保存
     *
     * @param body 请求参数
     * @return SocketToHttpBackBean
     */
    @POST("h5/user_info")
    b_2<SocketToHttpBackBean> saveUserGameData(@Body RequestBody body);

    /**
     * 游戏信息查询
     *
     * @param body 请求参数
     * @return SocketToHttpBackBean
     */
    @POST("h5/user_info/have")
    b_2<SocketToHttpBackBean> getUserGameData(@Body RequestBody body);

    /**
     * 游戏配置保存
     *
     * @param body 请求参数
     * @return SocketToHttpBackBean
     */
    @POST("h5/user_custom")
    b_2<SocketToHttpBackBean> saveGameConfigData(@Body RequestBody body);

    /**
     * 游戏配置查询
     *
     * @param body 请求参数
     * @return SocketToHttpBackBean
     */
    @POST("h5/user_custom/have")
    b_2<SocketToHttpBackBean> getGameConfigData(@Body RequestBody body);

}
