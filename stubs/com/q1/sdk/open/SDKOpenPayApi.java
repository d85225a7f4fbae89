/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.open;

import android.os.Handler;
import android.os.Looper;

import com.q1.sdk.SDKApi;
import com.q1.sdk.pay.server.data.PayParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the bc SDK's billing API (not the real library). There is no store here: a
 * purchase is answered as failed (billing unavailable) unless a test sets {@link #purchaseResult},
 * and product details come from {@link #products}, which a test may fill. Answers arrive on the
 * main thread.
 */
public final class SDKOpenPayApi {

    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCELED = 1;
    public static final int RESULT_FAILED = 2;
    /** Store code for "billing unavailable". */
    public static final int BILLING_UNAVAILABLE = 3;

    public static volatile int purchaseResult = RESULT_FAILED;
    public static final Map<String, SkuDetails> products = new ConcurrentHashMap<>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void pay(PayParams params) {
        SDKApi.PayCallback callback = SDKApi.getInstance().getPayCallback();
        int result = purchaseResult;
        MAIN.post(() -> {
            if (callback == null) {
                return;
            }
            if (result == RESULT_OK) {
                callback.onPaySuccess(params.orderNo);
            } else if (result == RESULT_CANCELED) {
                callback.onPayCancel(params.orderNo);
            } else {
                callback.onPayFailed(params.orderNo, BILLING_UNAVAILABLE, "Billing service unavailable");
            }
        });
    }

    /**
     * One entry per requested id, in order; an id the store does not list for this type (1 in-app,
     * 2 subscription) comes back with only its id.
     */
    public static void querySkuDetailsAsync(String[] productIds, int type, SkuDetailsCallback callback) {
        List<SkuDetails> details = new ArrayList<>();
        for (String id : productIds) {
            SkuDetails listed = products.get(id);
            details.add(listed != null && listed.type == type ? listed : new SkuDetails(id, type, null, null, 0));
        }
        MAIN.post(() -> callback.onSkuDetails(details));
    }

    public interface SkuDetailsCallback {
        void onSkuDetails(List<SkuDetails> details);
    }

    public static final class SkuDetails {
        public final String productId;
        public final int type;
        /** Formatted local price, e.g. "$0.99"; null when the store does not list the product. */
        public final String price;
        public final String currencyCode;
        public final long priceAmountMicros;

        public SkuDetails(String productId, int type, String price, String currencyCode, long priceAmountMicros) {
            this.productId = productId;
            this.type = type;
            this.price = price;
            this.currencyCode = currencyCode;
            this.priceAmountMicros = priceAmountMicros;
        }
    }
}
