/*
 * Receives the store's product details for a bc price query and answers the game's InquireLisener
 * with a JSON array built from them. Every product is tagged in-app or subscription by the type
 * given at construction.
 */
package app.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.q1.sdk.open.SDKOpenPayApi;
import com.zalnovio.sdk.callback.InquireLisener;

import java.util.List;

/**
 * Builds the local price answer of a bc product query: a JSON array with one object per requested
 * product (productId, type "inapp"/"subs", and price, currency, priceAmountMicros when the store
 * lists it), given to {@link BcInitFlag#inquireListener}.
 */
public final class ProductQueryCallback implements SDKOpenPayApi.SkuDetailsCallback {
    /** 1 in-app products, 2 subscriptions. */
    public final int type;

    /**
     * Any type other than 2, including values other than 1, is reported as "inapp".
     */
    public ProductQueryCallback(int type) {
        this.type = type;
    }

    @Override
    public void onSkuDetails(List<SDKOpenPayApi.SkuDetails> details) {
        JSONArray products = new JSONArray();
        for (SDKOpenPayApi.SkuDetails sku : details) {
            JSONObject product = new JSONObject();
            product.put("productId", sku.productId);
            product.put("type", type == 2 ? "subs" : "inapp");
            // A product with no price is still added, with productId and type only. A priced one
            // also gets currency and priceAmountMicros.
            if (sku.price != null) {
                product.put("price", sku.price);
                product.put("currency", sku.currencyCode);
                product.put("priceAmountMicros", sku.priceAmountMicros);
            }
            products.add(product);
        }
        // The listener is read once, after the whole array is built. With no listener set, the
        // result is dropped.
        InquireLisener listener = BcInitFlag.inquireListener;
        if (listener != null) {
            listener.localPriceResult(products.toJSONString());
        }
    }
}
