/*
 * Turns bc billing results into calls on the game's PayListener. Each result carries the SDK order
 * number. That number is used as an SPUtils key to read back the PayData JSON stored when the
 * purchase began, which gives the game order number and pay type. Success and cancel are also
 * recorded as events. A failure goes to EventTracker instead of the listener.
 */
package app.callback;

import com.q1.sdk.SDKApi;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.callback.PayListener;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.sdk.login.EventHelper;
import config.EventTracker;

/**
 * The bc billing answers, told to the game with the order saved under the SDK order number before
 * the purchase started.
 */
public final class PayCallback implements SDKApi.PayCallback {

    private static PayData payData(String orderNo) {
        // Reads the JSON saved under the order number and parses it into PayData with fastjson.
        return FastJsonUtils.toObj(SPUtils.getValue(orderNo), PayData.class);
    }

    @Override
    public void onPaySuccess(String orderNo) {
        PayData data = payData(orderNo);
        EventHelper.saveEvent(Constants.EventKey.APP_PAY_USER_OK);
        PayListener payListener = AwInSDK.payListener;
        if (payListener != null) {
            // The game gets its own order number first, then the SDK order number and the pay
            // type.
            payListener.onPaySuccess(data.orderNum, orderNo, data.getPayType());
        }
    }

    @Override
    public void onPayCancel(String orderNo) {
        PayData data = payData(orderNo);
        EventHelper.saveEvent(Constants.EventKey.APP_PAY_USER_CANCEL);
        PayListener payListener = AwInSDK.payListener;
        if (payListener != null) {
            payListener.onPayCancel(data.orderNum);
        }
    }

    @Override
    public void onPayFailed(String orderNo, int code, String message) {
        PayData data = payData(orderNo);
        // A failure is reported only through EventTracker, with the bc message. The numeric code
        // is not passed on, and the PayListener is not called.
        EventTracker.reportPayFailed(data.orderNum, orderNo, data.getPayType(), message);
    }
}
