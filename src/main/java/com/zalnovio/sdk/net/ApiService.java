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

import http.ApiResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface ApiService {
    /**
     * 登录
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user-center/v1/user/login")
    Observable<LoginResultBean> getLoginResult(@QueryMap Map<String, Object> map);

    /**
     * 保存进度
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user-center/v1/user/save/progress")
    Observable<LoginResultBean> saveProgress(@QueryMap Map<String, Object> map);
    /**
     * 刷新token
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user-center/v1/user/refresh")
    Observable<LoginResultBean> refreshToken(@QueryMap Map<String, Object> map);

    /**
     * 注册
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user-center/v1/user/login")
    Observable<LoginResultBean> getRegisterResult(@QueryMap Map<String, Object> map);

    /**
     * 渠道登录
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user-center/v1/user/login")
    Observable<LoginResultBean> channelLogin(@QueryMap Map<String, Object> map);

    /**
     * 用户中心数据
     *
     * @param map 请求参数
     * @return QueryUserInfoBean
     */
    @GET("my/v19/info")
    Observable<QueryUserInfoBean> queryUserInfo(@QueryMap Map<String, Object> map);

    /**
     * 发送验证码(注册)
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("Publics/captcha")
    Observable<ApiResponse> sendVerifyCodePhoneRegister(@QueryMap Map<String, Object> map);

    /**
     * 发送验证码(绑定)
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("User/captcha")
    Observable<ApiResponse> sendVerifyCodeBindPhone(@QueryMap Map<String, Object> map);

    /**
     * 发送邮箱验证码
     *
     * @param map 请求参数
     * @return FacebookFriendsBean
     */
    @GET("user-center/v1/user/email/captcha")
    Observable<FacebookFriendsBean> sendEmailVerifyCode(@QueryMap Map<String, Object> map);

    /**
     * 返回绑定记录
     *
     * @param map 请求参数
     * @return BindListBean
     */
    @GET("user-center/v1/user/bind/info")
    Observable<BindListBean> accountBindInfo(@QueryMap Map<String, Object> map);

    /**
     * 解绑
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("user-center/v1/user/unbind")
    Observable<ApiResponse> unbinding(@QueryMap Map<String, Object> map);

    /**
     * 邮箱绑定记录
     *
     * @param map 请求参数
     * @return LoginResultListBean
     */
    @GET("user/email/list")
    Observable<LoginResultListBean> emailLoginList(@QueryMap Map<String, Object> map);


    /**
     * 绑定邮箱
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user/email/bind")
    Observable<LoginResultBean> bindEmail(@QueryMap Map<String, Object> map);
    /**
     * 用户绑定
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("user-center/v1/user/bind")
    Observable<LoginResultBean> userBind(@QueryMap Map<String, Object> map);
    /**
     * 绑定手机号
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("User/bindPhone")
    Observable<ApiResponse> bindPhone(@QueryMap Map<String, Object> map);

    /**
     * 修改密码
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("User/editPwd")
    Observable<LoginResultBean> alterPW(@QueryMap Map<String, Object> map);

    /**
     * 找回密码
     *
     * @param map 请求参数
     * @return LoginResultBean
     */
    @GET("User/v20/forgetPwd")
    Observable<LoginResultBean> forgetPwd(@QueryMap Map<String, Object> map);

    /**
     * 获取公告
     *
     * @param map 请求参数
     * @return NoticeBean
     */
    @GET("notice/v1/info")
    Observable<NoticeBean> getNotice(@QueryMap Map<String, Object> map);

    /**
     * 发送验证码（找回密码）
     *
     * @param map 请求参数
     * @return NoticeBean
     */
    @GET("User/v20/captcha")
    Observable<NoticeBean> sendVerifyCodeFindPwd(@QueryMap Map<String, Object> map);

    /**
     * 查询SDK订单
     *
     * @param map 请求参数
     * @return IndentStatusBean
     */
    @GET("order/query")
    Observable<IndentStatusBean> querySdkIndent(@QueryMap Map<String, Object> map);

    /**
     * 查询游戏订单
     *
     * @param map 请求参数
     * @return IndentStatusBean
     */
    @GET("order/game")
    Observable<IndentStatusBean> queryGameIndent(@QueryMap Map<String, Object> map);


    /**
     * 查询游戏订阅订单
     *
     * @param map 请求参数
     * @return SubsIndentStatusBean
     */
    @GET("order_subs/game")
    Observable<SubsIndentStatusBean> queryGameSubsIndent(@QueryMap Map<String, Object> map);

    /**
     * 下单接口
     *
     * @param map 请求参数
     * @return PayResultBean
     */
    @GET("order/unified")
    Observable<PayResultBean> getPayResult(@QueryMap Map<String, Object> map);

    /**
     * 登出
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("user-center/v1/user/logout")
    Observable<ApiResponse> logout(@QueryMap Map<String, Object> map);

    /**
     * 获取sdk配置信息
     *
     * @param map 请求参数
     * @return SdkConfigBean
     */
    @GET("app/config")
    Observable<SdkConfigBean> getSdkConfig(@QueryMap Map<String, Object> map);

    /**
     * 设置别名
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("User/setAlias")
    Observable<ApiResponse> setAlias(@QueryMap Map<String, Object> map);

    /**
     * 删除账号
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("user-center/v1/user/delete")
    Observable<ApiResponse> accountLogOff(@QueryMap Map<String, Object> map);

    /**
     * 获取Broadcast/信息
     */
    @GET("Broadcast/info")
    Observable<RollMsgBean> getRollMsg(@QueryMap Map<String, Object> map);

    /**
     * 谷歌支付上报服务器
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("callback/google")
    Observable<ApiResponse> googlePayNotifyServer(@QueryMap Map<String, Object> map);
    /**
     * 更新查询
     */
    @GET("game_version")
    Observable<CheckVersionBean> checkVersion(@QueryMap Map<String, Object> map);

    /**
     * 隐私协议获取
     */
    @GET("user-center/v1/user/agreement")
    Observable<PrivacyAndRegBean> getPrivacyAndReg(@QueryMap Map<String, Object> map);
    /**
     * 广告上报
     *
     * @param body 请求参数
     * @return ApiResponse
     */
    @POST("h5/gg")
    Observable<ApiResponse> adReport(@Body RequestBody body);

    /**
     * 角色上报
     *
     * @param body 请求参数
     * @return ApiResponse
     */
    @POST("h5/user")
    Observable<ApiResponse> createRoleReport(@Body RequestBody body);

    /**
     * Facebook好友列表
     */
    @GET("FbUser/friends")
    Observable<FacebookFriendsBean> getFacebookFriends(@QueryMap Map<String, Object> map);

    /**
     * 上传服务器设备信息facebook
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("Fbid/device")
    Observable<ApiResponse> facebookDeepIdReport(@QueryMap Map<String, Object> map);

    /**
     * 服务器设备激活上报
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("user-center/v1/device/activate")
    Observable<ApiResponse> activeReport(@QueryMap Map<String, Object> map);

    /**
     * firebase推送通知上报
     *
     * @param map 请求参数
     * @return ApiResponse
     */
    @GET("user-center/v1/user/firebase/notice")
    Observable<ApiResponse> pushNotification(@QueryMap Map<String, Object> map);

    /**
     * This method and getBcNotice are the only endpoints under web-api/. The map is sent as query
     * parameters and the response is parsed into BcAdjustReportBean.
     */
    @GET("web-api/dot/params")
    Observable<BcAdjustReportBean> getAdjustReport(@QueryMap Map<String, Object> reqMap);

    /**
     * Parameters go into the query string exactly as they are put in reqMap. The response is
     * parsed into BcReceiveNoticeBean.
     */
    @GET("web-api/urlinfo")
    Observable<BcReceiveNoticeBean> getBcNotice(@QueryMap Map<String, Object> reqMap);
    /**
     * 信息上报
     *
     * @param reqMap 请求参数
     * @return AdjustReportBean
     */
    @GET("device/report")
    Observable<AdjustReportBean> adjustDataReport(@QueryMap Map<String, Object> reqMap);

    /**
     * 商品兑换
     *
     * @param body 请求参数
     * @return ExchangeGamePropBean
     */
    @POST("h5/props_exchange")
    Observable<ExchangeGamePropBean> exchangeGameProp(@Body RequestBody body);

    /**
     * 游戏信息保存
     *
     * @param body 请求参数
     * @return SocketToHttpBackBean
     */
    @POST("h5/user_info")
    Observable<SocketToHttpBackBean> saveUserGameData(@Body RequestBody body);

    /**
     * 游戏信息查询
     *
     * @param body 请求参数
     * @return SocketToHttpBackBean
     */
    @POST("h5/user_info/have")
    Observable<SocketToHttpBackBean> getUserGameData(@Body RequestBody body);

    /**
     * 游戏配置保存
     *
     * @param body 请求参数
     * @return SocketToHttpBackBean
     */
    @POST("h5/user_custom")
    Observable<SocketToHttpBackBean> saveGameConfigData(@Body RequestBody body);

    /**
     * 游戏配置查询
     *
     * @param body 请求参数
     * @return SocketToHttpBackBean
     */
    @POST("h5/user_custom/have")
    Observable<SocketToHttpBackBean> getGameConfigData(@Body RequestBody body);

}
