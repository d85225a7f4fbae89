/*
 * Handles the server's order-creation reply for one purchase. On success it stores the result's
 * order number and the pay type on payData. For "PAY_GOOGLE" on the "bc" channel, it then copies
 * the result fields and the JSON ext of payData into PayParams, saves payData under the order
 * number and starts the payment through SDKOpenPayApi. On error it stores an "app_order_failed"
 * event with the order details and reports the failure to EventTracker.
 */
package app.sdk.api;

import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.bean.PayExtData;
import com.zalnovio.sdk.bean.PayResultBean;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.open.SDKOpenPayApi;
import com.q1.sdk.pay.server.data.PayParams;

import java.util.Locale;
import java.util.Map;

import app.callback.BcInitFlag;
import app.sdk.net.ErrorInfo;
import http.ApiResponse;
import app.sdk.observer.PushResultObserver;
import config.ChannelConfig;
import config.EventTracker;

/**
 * 支付回调处理类，继承自PushResultObserver处理支付结果
 * 负责处理支付成功、失败的回调，以及统计事件的上报
 */
public final class PayCallback extends PushResultObserver {
    /**
     * 支付数据对象，包含商品信息、金额等支付相关数据
     */
    public final PayData payData;
    /**
     * 支付类型
     */
    public final String payType;

    /**
     * 构造函数，创建支付回调处理实例
     * @param payData 支付数据对象
     * @param payType 支付类型
     */
    public PayCallback(PayData payData, String payType) {
        this.payData = payData;
        this.payType = payType;
    }

    /**
     * 支付失败时的处理方法
     * 上报支付失败事件并保存相关数据
     * @param errorInfo 错误信息对象
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        // Passes true, unlike the other callbacks in this package, which pass false.
        PushResultObserver.handleError(errorInfo, true);
        // 构建事件数据对象
        PayData data = this.payData;
        // 处理错误信息，避免空指针异常
        String errorMsg = errorInfo.getMessage() == null ? "" : errorInfo.getMessage();
        // The stored event gets "" for a null message, but reportPayFailed below receives the raw
        // value.
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        Map<String, Object> custom = eventsBean.properties;
        // 填充事件数据
        custom.put("goods_name", data.product_name);
        custom.put("goods", data.product_id);
        custom.put("amount", data.amount_usd);
        custom.put("pay_type", data.getPayType());
        custom.put("order_id", data.getSdkOrderId());
        custom.put("err_msg", errorMsg);
        // The country comes from the device's default locale, not from the order.
        custom.put("country", Locale.getDefault().getCountry());
        eventsBean.event = "app_order_failed";
        // 保存事件数据
        SPUtils.saveEventData(eventsBean);
        // 通知事件跟踪器支付失败
        EventTracker.reportPayFailed(this.payData.orderNum, "", payType, errorInfo.getMessage());
    }

    /**
     * 处理支付结果
     * @param payResultBean 支付结果数据对象
     */
    public final void handlePayResult(PayResultBean payResultBean) {
        // 关闭加载对话框
        ProgressDialogUtil.getInstance().close();
        // 检查返回数据是否为空
        if (payResultBean.data == null) {
            // Empty data ends here after a toast and a failure report, so payData gets no SDK
            // order id.
            String message = ResourceUtil.getString("aw_pay_interface_data_empty");
            // 提示错误信息
            ToastUtil.toast(message);
            // 通知事件跟踪器支付失败
            EventTracker.reportPayFailed(this.payData.orderNum, "", payType, message);
            return;
        }
        // 设置SDK订单号
        this.payData.setSdkOrderId(payResultBean.data.ORDER_NO);
        // 设置支付类型
        this.payData.setPayType(this.payType);
        // 根据支付类型和渠道执行不同的支付逻辑
        switch (this.payType) {
            // A null payType throws NullPointerException in a string switch; any value other than
            // "PAY_GOOGLE" leaves the switch with no payment started.
            case "PAY_GOOGLE":
                // 谷歌支付逻辑，仅在预设渠道为bc时执行
                if (ChannelConfig.channel.equals("bc")) {
                    PayData data = this.payData;
                    PayResultBean.DataBean resultData = payResultBean.data;
                    String orderItem = resultData.order_item;
                    // 按订单类型确定谷歌支付类型：1为内购，2为订阅，其他为0
                    int googlePayType;
                    if (data.orderType.equals("inapp")) {
                        LogTool.d("\u5185\u8d2d\u652f\u4ed8");
                        googlePayType = 1;
                    } else if (data.orderType.equals("subs")) {
                        LogTool.d("\u8ba2\u9605\u652f\u4ed8");
                        googlePayType = 2;
                    } else {
                        googlePayType = 0;
                    }
                    // Role and server ids come from the ext JSON on payData, not from the server
                    // result.
                    PayExtData extData = FastJsonUtils.toObj(data.ext, PayExtData.class);
                    PayParams params = new PayParams();
                    params.orderItem = orderItem;
                    params.money = resultData.amount_str;
                    params.roleId = extData.role_id;
                    params.userId = resultData.ext_account;
                    params.orderNo = resultData.ORDER_NO;
                    // server_id must be a decimal integer string, or parseInt throws
                    // NumberFormatException.
                    params.serverId = Integer.parseInt(extData.server_id);
                    params.currencyType = resultData.AMOUNT_UNIT;
                    params.orderSign = resultData.order_sign;
                    params.googlePayType = googlePayType;
                    params.payNotifyUrl = resultData.pay_notice_url;
                    // The same order number serves as the developer payload and as the key of the
                    // payData JSON saved next.
                    String developerPayload = params.developerPayload = resultData.ORDER_NO;
                    params.platformConstants = PlatformConstants.GOOGLE;
                    // 以订单号为键保存支付数据
                    SPUtils.save(developerPayload, FastJsonUtils.toJson(data));
                    // The order number is recorded before pay is called.
                    BcInitFlag.currentOrderNo = resultData.ORDER_NO;
                    SDKOpenPayApi.pay(params);
                }
                break;
        }
    }

    @Override
    public final void onNext(Object response) {
        handlePayResult((PayResultBean) response);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        handlePayResult((PayResultBean) response);
    }
}
