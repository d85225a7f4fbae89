/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk;

import com.q1.sdk.ad.server.data.AdFunConfig;
import com.q1.sdk.ad.server.data.AdjustConfigData;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the bc SDK's marketing event API (not the real library): every event is accepted
 * and kept in {@link #tracked}; Adjust events get the configured Adjust properties added and are
 * dropped when they have no token.
 */
public final class SDKAdApi {

    private static final SDKAdApi INSTANCE = new SDKAdApi();

    public final List<BaseParams> tracked = Collections.synchronizedList(new ArrayList<>());

    public static SDKAdApi getInstance() {
        return INSTANCE;
    }

    public void track(BaseParams params) {
        if (params instanceof BaseParams.AdjustParams) {
            BaseParams.AdjustParams adjust = (BaseParams.AdjustParams) params;
            if (adjust.eventToken == null || adjust.eventToken.isEmpty()) {
                LogUtils.w("adjust event without token: " + params.eventName);
                return;
            }
            CommonConfig config = SDKApi.getInstance().getCommonConfig();
            Object ad = config == null ? null : config.functionConfigs.get(FunctionConstants.AD);
            Object data = ad instanceof AdFunConfig ? ((AdFunConfig) ad).configs.get(PlatformConstants.Adjust) : null;
            if (data instanceof AdjustConfigData) {
                adjust.params = adjust.params == null ? new HashMap<>() : new HashMap<>(adjust.params);
                adjust.params.putAll(((AdjustConfigData) data).properties);
            }
        }
        LogUtils.d("SDKAdApi", "track " + params);
        tracked.add(params);
    }
}
